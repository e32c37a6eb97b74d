/*
 * Stand-in for the Firebase Realtime Database (com.google.firebase.database), which no registry
 * here serves: one tree kept in memory for the running process, with only the members that the
 * app calls.
 */
package com.google.firebase.database;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCIA = new FirebaseDatabase();

    final JsonObject raiz = new JsonObject();
    final List<DatabaseReference> escuchadas = new ArrayList<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCIA;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }
}

/*
 * Stand-in for Firebase Authentication (com.google.firebase.auth), a sign-in service that is not
 * rebuilt here: one local user, signed in from the start.
 */
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCIA = new FirebaseAuth();
    private final FirebaseUser usuario = new FirebaseUser("usuario-local");

    public static FirebaseAuth getInstance() {
        return INSTANCIA;
    }

    public FirebaseUser getCurrentUser() {
        return usuario;
    }
}

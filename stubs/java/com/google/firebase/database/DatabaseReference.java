/*
 * Stand-in for the Firebase Realtime Database (com.google.firebase.database), which no registry
 * here serves: one tree kept in memory for the running process, with only the members that the
 * app calls.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A path in the shared tree. setValue and removeValue change the tree and then call every
 * listener registered on that path or above it. As with the real database, listeners are called
 * later on the main thread, not from within the call.
 */
public class DatabaseReference {

    private final FirebaseDatabase base;
    private final List<String> ruta;
    private ValueEventListener listener;

    DatabaseReference(FirebaseDatabase base, List<String> ruta) {
        this.base = base;
        this.ruta = ruta;
    }

    public DatabaseReference child(String hijo) {
        List<String> rutaHijo = new ArrayList<>(ruta);
        for (String parte : hijo.split("/")) {
            rutaHijo.add(parte);
        }
        return new DatabaseReference(base, rutaHijo);
    }

    public void setValue(Object valor) {
        JsonObject padre = padre(true);
        padre.add(ruta.get(ruta.size() - 1), new Gson().toJsonTree(valor));
        avisar();
    }

    public void removeValue() {
        JsonObject padre = padre(false);
        if (padre != null) {
            padre.remove(ruta.get(ruta.size() - 1));
        }
        avisar();
    }

    /**
     * Calls onDataChange with the current data, and again after each change below it, until the
     * listener is removed.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        DatabaseReference escuchada = new DatabaseReference(base, ruta);
        escuchada.listener = listener;
        base.escuchadas.add(escuchada);
        escuchada.entregar();
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        base.escuchadas.removeIf(escuchada -> escuchada.listener == listener);
    }

    private void avisar() {
        for (DatabaseReference escuchada : new ArrayList<>(base.escuchadas)) {
            if (ruta.size() >= escuchada.ruta.size() && ruta.subList(0, escuchada.ruta.size()).equals(escuchada.ruta)) {
                escuchada.entregar();
            }
        }
    }

    private void entregar() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (base.escuchadas.contains(this)) {
                listener.onDataChange(new DataSnapshot(nodo()));
            }
        });
    }

    private JsonElement nodo() {
        JsonElement nodo = base.raiz;
        for (String parte : ruta) {
            if (!nodo.isJsonObject()) {
                return null;
            }
            nodo = nodo.getAsJsonObject().get(parte);
            if (nodo == null) {
                return null;
            }
        }
        return nodo;
    }

    private JsonObject padre(boolean crear) {
        JsonObject nodo = base.raiz;
        for (String parte : ruta.subList(0, ruta.size() - 1)) {
            JsonElement hijo = nodo.get(parte);
            if (hijo == null || !hijo.isJsonObject()) {
                if (!crear) {
                    return null;
                }
                hijo = new JsonObject();
                nodo.add(parte, hijo);
            }
            nodo = hijo.getAsJsonObject();
        }
        return nodo;
    }
}

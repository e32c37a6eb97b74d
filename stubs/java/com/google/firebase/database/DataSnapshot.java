/*
 * Stand-in for the Firebase Realtime Database (com.google.firebase.database), which no registry
 * here serves: one tree kept in memory for the running process, with only the members that the
 * app calls.
 */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The data at one path when a listener is called; null when nothing is stored there.
 */
public class DataSnapshot {

    private final JsonElement valor;

    DataSnapshot(JsonElement valor) {
        this.valor = valor;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> hijos = new ArrayList<>();
        if (valor != null && valor.isJsonObject()) {
            for (Map.Entry<String, JsonElement> hijo : valor.getAsJsonObject().entrySet()) {
                hijos.add(new DataSnapshot(hijo.getValue()));
            }
        }
        return hijos;
    }

    public <T> T getValue(Class<T> clase) {
        return new Gson().fromJson(valor, clase);
    }
}

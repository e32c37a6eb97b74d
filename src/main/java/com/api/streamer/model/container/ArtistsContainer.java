package com.api.streamer.model.container;

import com.api.streamer.model.Artista;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * ArtistsContainer.java -> Clase encargada del manejo del contenedor de artistas que viene dado por la API de Deezer.
 */
public class ArtistsContainer {
    /**
     * Reads the artists under the JSON key "data". Null if the key is absent.
     */
    @SerializedName("data")
    private List<Artista> artistas;

    public List<Artista> getArtistas() {
        return artistas;
    }
}

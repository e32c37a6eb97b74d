package com.api.streamer.model.container;

import com.api.streamer.model.Album;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * AlbumContainer.java -> Clase encargada del manejo de álbumes de un artista para luego poder obtener su contenido
 */
public class AlbumContainer {
    /**
     * Reads the albums under the JSON key "data". getAlbumes returns this list.
     */
    @SerializedName("data")
    private List <Album> albumes;

    public List <Album>  getAlbumes() {
        return albumes;
    }
}

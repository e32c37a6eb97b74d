package com.api.streamer.model.container;

import com.api.streamer.model.Playlist;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * PlaylistContainer.java -> Clase encargada de la lista de playlists dentro del contenedor específico de Deezer
 */
public class PlaylistContainer {
    /**
     * Playlists come from the JSON key "data".
     */
    @SerializedName("data")
    private List<Playlist> playlists;

    public List<Playlist> getPlaylists() {return playlists;}
}

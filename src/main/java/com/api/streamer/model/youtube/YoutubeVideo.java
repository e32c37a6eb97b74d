package com.api.streamer.model.youtube;

/**
 * YoutubeVideo.java -> Clase encargada de crear el formato necesario para tener objetos YoutubeVideo y así poder obtener la Id de la API de forma pasiva
 */
public class YoutubeVideo {
    /**
     * Each item's id is an object that wraps the videoId, not a plain string.
     */
    private YoutubeId id;

    public YoutubeId getId() {
        return id;
    }

    @Override
    public String toString() {
        return "YoutubeVideo{" +
                "id=" + id +
                '}';
    }
}

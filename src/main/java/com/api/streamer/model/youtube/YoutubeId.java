package com.api.streamer.model.youtube;

/**
 * YoutubeId.java -> Contenedor usado para obtener la información esencial que nos da la API de YouTube
 */
public class YoutubeId {
    /**
     * Filled from the "videoId" key of an item's id object.
     */
    private String videoId;

    public String getVideoId() {
        return videoId;
    }
}

package com.api.streamer.model.youtube;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * YoutubeVideoContainer.java -> Clase encargada de ser un contenedor para manejar un JSON de forma directa y fácil permitiendo almacenar y manipular la información extraída
 */
public class YoutubeVideoContainer {
    /**
     * The response's "items" array.
     */
    @SerializedName("items")
    private ArrayList<YoutubeVideo> video;

    public ArrayList<YoutubeVideo> getVideo() {
        return video;
    }

    @Override
    public String toString() {
        // Reads only the first video, so it expects at least one item.
        return "YoutubeVideoContainer{" +
                "video=" + video.get(0).toString() +
                '}';
    }
}

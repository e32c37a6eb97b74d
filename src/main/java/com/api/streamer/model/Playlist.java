package com.api.streamer.model;

import java.io.Serializable;

/**
 * Playlist.java -> Clase encargada de modelar los objetos tipo Playlist para su uso en la carga de datos y contenedor lógico de la información
 */
public class Playlist implements Serializable {
    /**
     * title holds the genre name and is returned by getGenero. The field keeps the JSON key name
     * so Gson can fill it.
     */
    private String title;
    private String picture_medium;
    private String tracklist;

    /**
     * Constructor de la clase Playlist, se recaban los argumentos propios de la clase
     * @param genero Nombre del género.
     * @param picture_medium imagen del "cover"
     * @param tracklist tracklist para obtener la lista de la playlist del género
     */
    public Playlist(String genero, String picture_medium, String tracklist) {
        this.title = genero;
        this.picture_medium = picture_medium;
        this.tracklist = tracklist;
    }

    /**
     * @return Género
     */
    public String getGenero() {
        return title;
    }

    /**
     * @return Cover
     */
    public String getPicture_medium() {
        return picture_medium;
    }

    /**
     * @return Tracklist
     */
    public String getTracklist() {
        return tracklist;
    }
}

package com.api.streamer.model;

import java.io.Serializable;

/**
 * Album.java -> Clase encargada de modelar los objetos tipo Album para su uso en la carga de datos y contenedor lógico de la información
 */
public class Album implements Serializable {
    /**
     * Field names match the JSON keys Gson reads, so renaming one leaves it null. Serializable
     * because an Album is passed in a Bundle to AlbumPlaylistActivity.
     */
    private String cover_medium, cover_xl;
	private String tracklist;
    private String title;

    public String getTracklist() {
        return tracklist;
    }

    /**
     * Método encargado de obtener el enlace a la portada del objeto
     * @return Link
     */
    public String getCover_medium() {
        return cover_medium;
    }

    /**
     * Método encargado de obtener el enlace a la portada del objeto con detalle extra
     * @return Link
     */
    public String getCover_xl() {
        return cover_xl;
    }

    /**
     * Método encargado de obtener el nombre del álbum
     * @return Nombre
     */
    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "Album{" +
                "cover_medium='" + cover_medium + '\'' +
                '}';
    }
}

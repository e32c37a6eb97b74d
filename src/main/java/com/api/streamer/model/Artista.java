package com.api.streamer.model;

import java.io.Serializable;

/**
 * Artista.java -> Clase encargada de modelar los objetos tipo Artista para su uso en la carga de datos y contenedor lógico de la información
 */
public class Artista implements Serializable {

    /**
     * Field names are the JSON keys Gson fills; name is exposed as getNombre. Serializable so
     * ArtistActivity can receive it as a Bundle extra and Cancion can hold it.
     */
    private String name;
    private String picture_medium, picture_xl;
    private String playlist;
    /**
     * Chart position, shown as the Top number on the artist screen.
     */
    private int position;

    /**
     * Método encargado de obtener el enlace a la foto con mejor detalle del objeto en cuestión
     * @return Link
     */
    public String getPicture_xl() {
        return picture_xl;
    }

    /**
     * Método encargado de obtener el enlace a la foto del objeto
     * @return Link
     */
    public String getPicture_medium() {
        return picture_medium;
    }

    /**
     * Método encargado de obtener el nombre del artista
     * @return Nombre del artista
     */
    public String getNombre() {
        return name;
    }

    public String getPlaylist() {
        return playlist;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public String toString() {
        return "Artista{" +
                "name='" + name + '\'' +
                ", picture_medium='" + picture_medium + '\'' +
                ", picture_xl='" + picture_xl + '\'' +
                ", playlist='" + playlist + '\'' +
                ", position=" + position +
                '}';
    }

}

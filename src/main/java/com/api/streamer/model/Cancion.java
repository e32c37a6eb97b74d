package com.api.streamer.model;

import java.io.Serializable;

/**
 * Cancion.java -> Clase encargada de modelar los objetos tipo Cancion para su uso en la carga de datos y contenedor lógico de la información
 */
public class Cancion implements Serializable {

    /**
     * Serializable, along with its Album and Artista, because song lists are put in a Bundle for
     * PlayerActivity. equals is not overridden, so indexOf finds only the same instance.
     */
    private String title_short;
    /**
     * Stored as whole seconds in text form, e.g. "245".
     */
    private String duration;
    private Album album;
    private String preview;


    private String link;
    private Integer id;
    private Artista artist;

    public Cancion(String title_short, String duration, Album album, String preview) {
        this.title_short = title_short;
        this.duration = duration;
        this.album = album;
        this.preview = preview;
    }
    /**
     * Needed by Firebase getValue in FavoriteActivity, which builds the object without arguments.
     */
    public Cancion() {
    }

    /**
     * Método que devuelve la id de la canción
     * @return
     */
    public Integer getId() {
        return id;
    }

    /**
     * Método que devuelve el album de la canción
     * @return
     */
    public Album getAlbum() {
        return album;
    }

    /**
     * Método que devuelve la duración de la canción
     * @return
     */
    public String getDuration() {
        // Formats the stored seconds as m:ss with two-digit seconds: "245" gives "4:05". Text that
        // is not a number throws NumberFormatException.
        String resultado = duration;
        int segundos = Integer.valueOf(duration)%60;
        int minutos = Integer.valueOf(duration)/60;
        resultado=Integer.toString(minutos)+":";
        String regresar = Integer.toString(segundos);
        if(regresar.length() == 1){
            regresar = "0" + regresar;
        }
        return resultado + regresar;
    }

    /**
     * Método que devuelve el artista de la canción
     * @return
     */
    public Artista getArtist() {
        return artist;
    }

    /**
     * Método que devuelve el link para compartir la canción
     * @return
     */
    public String getShareLink(){
        return link;
    }

    /**
     * Método que devuelve el cover de la canción
     * @return
     */
    public Album getCoverLink(){return album;}

    /**
     * Método que devuelve el nombre abreviado de la canción
     * @return nombre
     */
    public String getTitle_short() {
        return title_short;
    }

    /**
     * Método que devuelve el link de previsualización de la canción
     * @return link
     */
    public String getPreview(){
        return preview;
    }

    /**
     * Método que convierte una duración en formato minutos:segundos a segundos
     */
    public void setDuration(String duration) {
        // Expects "m:ss" with both parts present: "4:05" stores "245".
        String[] values = duration.split(":");
        this.duration = String.valueOf((Integer.parseInt(values[0]) * 60) + Integer.parseInt(values[1]));
    }

    @Override
    public String toString() {
        // Requires album to be set.
        return "Cancion{" +
                "title_short='" + title_short + '\'' +
                ", duration='" + duration + '\'' +
                ", coverLink='" + album.toString() + '\'' +
                ", preview='" + preview + '\'' +
                '}';
    }
}

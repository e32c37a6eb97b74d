package com.api.streamer.model;

import java.util.List;

/**
 * Usuario.java -> Clase para modelar un usuario
 */
public class Usuario {
    private String nombreDeUsuario;
    /**
     * The list passed to the constructor is kept as is, not copied, so later changes to that list
     * show here.
     */
    private List <Cancion> favoritos;
    private Integer usuarioID;

    public Usuario() {
    }

    public Usuario(String nombreDeUsuario, List<Cancion> favoritos, Integer usuarioID) {
        this.nombreDeUsuario = nombreDeUsuario;
        this.favoritos = favoritos;
        this.usuarioID = usuarioID;
    }

    /**
     * Método encargado de obtener el nombre de usuario
     * @return
     */
    public String getNombreDeUsuario() {
        return nombreDeUsuario;
    }

    /**
     * Método encargado de obtener el listado de favoritos
     * @return
     */
    public List <Cancion>  getFavoritos() {
        return favoritos;
    }

    /**
     * Método encargado de devolver la id del usuario
     * @return
     */
    public Integer getUsuarioID() {
        return usuarioID;
    }

    @Override
    public String toString() {
        // Prints the favourites through Cancion.toString, which needs each song's album.
        return "Usuario{" +
                "nombreDeUsuario='" + nombreDeUsuario + '\'' +
                ", favoritos=" + favoritos +
                ", usuarioID='" + usuarioID + '\'' +
                '}';
    }

}

/*
 * Wraps the list of genres found under the JSON key data; getGeneros returns that list as it was
 * filled.
 */
package com.api.streamer.model.container;

import com.api.streamer.model.Genero;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GenreContainer {
    @SerializedName("data")
    private List<Genero> generos;

    public List<Genero> getGeneros() {return generos;}
}

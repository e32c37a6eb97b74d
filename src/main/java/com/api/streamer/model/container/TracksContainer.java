package com.api.streamer.model.container;

import com.api.streamer.model.Cancion;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * TracksContainer.java -> Subcontenedor de las canciones para poder llamar a su información de forma lógica.
 */
public class TracksContainer {
    /**
     * Songs come from the JSON key "data". getCanciones returns this list.
     */
    @SerializedName("data")
    private List <Cancion> canciones;

    public List <Cancion>  getCanciones() {
        return canciones;
    }
}

package com.api.streamer.model.wikipedia;

import com.google.gson.annotations.SerializedName;

/**
 * wikiApiContainer.java -> Contenedor de la respuesta de la API de Wikipedia.
 */
public class wikiApiContainer {
    /**
     * Maps the top-level "mobileview" object of the response.
     */
    @SerializedName("mobileview")
    private wikiApiMobileviewContainer container;

    public wikiApiMobileviewContainer getContainer(){
        return container;
    }
}

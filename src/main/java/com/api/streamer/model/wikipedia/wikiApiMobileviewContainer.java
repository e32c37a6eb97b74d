package com.api.streamer.model.wikipedia;

import com.api.streamer.model.Parrafo;

import java.util.List;

/**
 * wikiApiMobileviewContainer.java -> Un subcontenedor del especial de JSon dado por la API de Wikipedia que nos permite obtener y depurar mejor la información que nos interesa.
 */
public class wikiApiMobileviewContainer{

    /**
     * The field name is the JSON key "sections". Each section's text is HTML.
     */
    private List<Parrafo> sections;

    public List<Parrafo> getSections() {
        return sections;
    }
}

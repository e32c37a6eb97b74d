package com.api.streamer.model;

/**
 * Parrafo.java -> Clase encargada de modelar los objetos tipo Parrafo para extraer información de la API de wikipedia y luego usarlo para nuestros segmentos de información
 */
public class Parrafo {
    /**
     * Holds HTML, which ArtistActivity parses with Jsoup. It may be null.
     */
    private String text;

    /**
     * Método encargado de devolver el objeto de la API que contendrá el texto extraído
     * @return String con el texto
     */
    public String getText() {
        return text;
    }
}

package com.api.streamer.utils;

/**
 * ResultListener.java -> Interfaz encargada de para poder detectar cuando termina una acción.
 */
public interface ResultListener<T> {

    /**
     * Método que se llama cuando una acción termina.
     * @param Resultado el resultado es variable y depende de aquello para lo que se use
     */
    public void finish(T Resultado);


}

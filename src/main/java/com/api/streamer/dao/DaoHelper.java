package com.api.streamer.dao;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * DaoHelper.java -> Clase base de los DAO: arma el Retrofit de la API que cada uno consulta.
 */
public class DaoHelper {

    /**
     * Reads JSON replies with Gson; each DAO calls create() on it with its own service.
     */
    protected Retrofit retrofit;

    /**
     * @param baseUrl URL base de la API, terminada en '/'. When the system property api.host is
     *                set (e.g. http://127.0.0.1:8089), it takes the place of the scheme and host.
     */
    public DaoHelper(String baseUrl) {
        String host = System.getProperty("api.host");
        if (host != null) {
            baseUrl = host + baseUrl.substring(baseUrl.indexOf('/', "https://".length()));
        }
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}

package com.api.streamer.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import servidor.ServidorApi;

/**
 * Starts the replacement server of stubs/server once for the test run and points the app at it.
 */
final class ServidorDePrueba {

    private ServidorDePrueba() {
    }

    static void iniciar() throws IOException {
        if (System.getProperty("api.host") == null) {
            HttpServer servidor = ServidorApi.iniciar(0);
            System.setProperty("api.host", "http://" + servidor.getAddress().getHostString() + ":" + servidor.getAddress().getPort());
        }
        // Every preview plays for 30 s, as a device's decoder would find.
        ShadowMediaPlayer.setMediaInfoProvider(fuente -> new ShadowMediaPlayer.MediaInfo(30000, 0));
    }

    /**
     * Runs the steps with the app pointed at a server that answers every request with the status,
     * or, when the status is 0, at a port where nothing listens, as with no network.
     */
    static void conServidorEnError(int estado, Pasos pasos) throws Exception {
        HttpServer servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        servidor.createContext("/", intercambio -> {
            intercambio.sendResponseHeaders(estado, -1);
            intercambio.close();
        });
        servidor.start();
        String host = System.getProperty("api.host");
        System.setProperty("api.host", "http://" + servidor.getAddress().getHostString() + ":" + servidor.getAddress().getPort());
        if (estado == 0) {
            servidor.stop(0);
        }
        try {
            pasos.correr();
        } finally {
            System.setProperty("api.host", host);
            if (estado != 0) {
                servidor.stop(0);
            }
        }
    }

    interface Pasos {
        void correr() throws Exception;
    }

    /**
     * Runs the main looper until the condition holds, while the server's replies arrive.
     */
    static void esperar(BooleanSupplier condicion) throws InterruptedException {
        long limite = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condicion.getAsBoolean()) {
            assertTrue("sin respuesta a tiempo", System.currentTimeMillis() < limite);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

package com.api.streamer.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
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

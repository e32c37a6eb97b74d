/*
 * Robolectric tests that run SearchResultsActivity against the local replacement API server. The
 * first test searches "queen", then checks the listed rows, the player intent opened by a row
 * click and the share chooser. The second points the app at a server that answers 503 and checks
 * that the list stays empty. Both tests wait through ServidorDePrueba.esperar, which keeps idling
 * the main looper because the list fills only after the server's reply is handled there.
 */
package com.api.streamer.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.api.streamer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchResultsActivityTest {

    /**
     * ServidorDePrueba.iniciar starts a server only while api.host is unset, so every test after
     * the first reuses that server and its port.
     */
    @Before
    public void iniciarServidor() throws Exception {
        ServidorDePrueba.iniciar();
    }

    @Test
    public void listaLasCancionesHallasYAbreElReproductorOComparte() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultsActivity.class)
                .putExtra(SearchResultsActivity.KEY_QUERY, "queen");
        SearchResultsActivity activity = Robolectric.buildActivity(SearchResultsActivity.class, intent).setup().get();
        RecyclerView lista = activity.findViewById(R.id.recyclerResults);
        // Rows must be laid out before findViewHolderForAdapterPosition can return a holder, so
        // the test waits for children and not just for an adapter.
        ServidorDePrueba.esperar(() -> lista.getChildCount() > 0);

        // Four is the number of catalogue songs whose short title, artist name or album title
        // contains "queen", per ServidorApi's search/track route.
        assertEquals(4, lista.getAdapter().getItemCount());
        View fila = lista.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Love of My Life", ((TextView) fila.findViewById(R.id.cancionName)).getText().toString());
        assertEquals("3:39", ((TextView) fila.findViewById(R.id.cancionDuration)).getText().toString());

        fila.performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player receives the clicked row's index together with the whole result list, so it
        // knows which song to start within the results.
        assertEquals(1, player.getIntExtra(PlayerActivity.KEY_ACTUAL, -1));
        assertEquals(4, ((List<?>) player.getSerializableExtra(PlayerActivity.KEY_RESULTADOS)).size());

        fila.findViewById(R.id.buttonShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent envio = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        // ServidorApi builds each song's link as the fixed track URL plus the song id, so this is
        // the link of song 101, the row at position 1.
        assertEquals("https://www.deezer.com/track/101", envio.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void unaRespuestaDeErrorDejaLaListaVacia() throws Exception {
        // For the duration of the steps, api.host names a server that answers every request with
        // 503 and no body; the previous host is restored afterwards.
        ServidorDePrueba.conServidorEnError(503, () -> {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultsActivity.class)
                    .putExtra(SearchResultsActivity.KEY_QUERY, "queen");
            SearchResultsActivity activity = Robolectric.buildActivity(SearchResultsActivity.class, intent).setup().get();
            RecyclerView lista = activity.findViewById(R.id.recyclerResults);
            // An empty result never lays out children, so this wait checks only that an adapter
            // has been set.
            ServidorDePrueba.esperar(() -> lista.getAdapter() != null);
            assertEquals(0, lista.getAdapter().getItemCount());
        });
    }
}

/*
 * Checks the home screen from launch: the package's launch intent must resolve to MainActivity,
 * and its three lists must fill from the test server with 4 artists, 2 playlists and 3 genres. It
 * then taps one item in each list, submits a search and presses the favourites button, reading
 * each started intent through the activity's shadow. The second test builds the screen under a 500
 * reply and expects all three lists empty.
 */
package com.api.streamer.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;

import com.api.streamer.R;
import com.api.streamer.model.Artista;
import com.api.streamer.model.Playlist;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void iniciarServidor() throws Exception {
        ServidorDePrueba.iniciar();
    }

    @Test
    public void elLanzadorListaElCatalogoYAbreCadaPantalla() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolving the intent through the package manager checks that the manifest declares
        // MainActivity as the launcher.
        Intent lanzador = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), lanzador.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, lanzador).setup().get();
        RecyclerView artistas = activity.findViewById(R.id.recyclerArtistas);
        RecyclerView novedades = activity.findViewById(R.id.recyclerNovedades);
        RecyclerView generos = activity.findViewById(R.id.recyclerGeneros);
        // Child views are awaited, not just adapters, because findViewHolderForAdapterPosition
        // below returns null until the rows are laid out.
        ServidorDePrueba.esperar(() -> artistas.getChildCount() > 0 && novedades.getChildCount() > 0 && generos.getChildCount() > 0);
        assertEquals(4, artistas.getAdapter().getItemCount());
        assertEquals(2, novedades.getAdapter().getItemCount());
        assertEquals(3, generos.getAdapter().getItemCount());

        artistas.findViewHolderForAdapterPosition(1).itemView.performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so each later call reads
        // only the activity started by the next action.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArtistActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Soda Stereo", ((Artista) intent.getSerializableExtra(ArtistActivity.KEY_ARTISTA)).getNombre());

        novedades.findViewHolderForAdapterPosition(1).itemView.performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaylistActivity.class.getName(), intent.getComponent().getClassName());
        // The second playlist carries the tracklist URL of playlist 1001, which PlaylistActivity
        // loads.
        assertEquals("https://api.deezer.com/playlist/1001/tracks", ((Playlist) intent.getSerializableExtra(PlaylistActivity.KEY_TITULO)).getTracklist());

        generos.findViewHolderForAdapterPosition(0).itemView.performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultsActivity.class.getName(), intent.getComponent().getClassName());
        // A genre tap starts a search for the genre's name, here the first genre, "Rock".
        assertEquals("Rock", intent.getStringExtra(SearchResultsActivity.KEY_QUERY));

        ((SearchView) activity.findViewById(R.id.busqueda)).setQuery("soda", true);
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("soda", intent.getStringExtra(SearchResultsActivity.KEY_QUERY));

        activity.findViewById(R.id.botonFavoritos).performClick();
        assertEquals(FavoriteActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unaRespuestaDeErrorDejaLasListasVacias() throws Exception {
        ServidorDePrueba.conServidorEnError(500, () -> {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView artistas = activity.findViewById(R.id.recyclerArtistas);
            RecyclerView novedades = activity.findViewById(R.id.recyclerNovedades);
            RecyclerView generos = activity.findViewById(R.id.recyclerGeneros);
            ServidorDePrueba.esperar(() -> artistas.getAdapter() != null && novedades.getAdapter() != null && generos.getAdapter() != null);
            // Item counts are never negative, so a zero sum proves all three lists empty in one
            // assertion.
            assertEquals(0, artistas.getAdapter().getItemCount() + novedades.getAdapter().getItemCount() + generos.getAdapter().getItemCount());
        });
    }
}

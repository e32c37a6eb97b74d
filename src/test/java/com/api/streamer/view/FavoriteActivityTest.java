/*
 * Follows one song's favourite state across screens: it fetches the "soda" search results, opens
 * PlayerActivity on the second one and toggles its heart on and then off. After each toggle a new
 * FavoriteActivity checks the stored list and the empty-list message, a second player shows that
 * the saved state is picked up on opening, and a page change away and back shows the heart is
 * worked out again after the removal.
 */
package com.api.streamer.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.api.streamer.R;
import com.api.streamer.controller.ControllerDeezer;
import com.api.streamer.model.Cancion;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

    @Before
    public void iniciarServidor() throws Exception {
        ServidorDePrueba.iniciar();
    }

    @Test
    public void elCorazonAgregaYQuitaLaCancionDeFavoritos() throws Exception {
        ArrayList<Cancion> canciones = new ArrayList<>();
        // The "soda" search on the test server returns a list whose entry at index 1 is "Té Para
        // Tres".
        new ControllerDeezer(null, "soda").getQuery(canciones::addAll);
        ServidorDePrueba.esperar(() -> !canciones.isEmpty());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra(PlayerActivity.KEY_RESULTADOS, canciones)
                .putExtra(PlayerActivity.KEY_ACTUAL, 1);
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        View corazon = player.findViewById(R.id.favButton);
        // The heart starts empty because the song is not yet a favourite.
        assertEquals(R.drawable.corazonvacio, corazon.getTag());

        corazon.performClick();
        assertEquals(R.drawable.corazonlleno, corazon.getTag());
        // The snackbar is polled for rather than read at once.
        ServidorDePrueba.esperar(() -> player.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals("Añadida a favoritos: Té Para Tres", ((TextView) player.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        FavoriteActivity favoritos = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        RecyclerView lista = favoritos.findViewById(R.id.recyclerFav);
        ServidorDePrueba.esperar(() -> lista.getChildCount() > 0);
        assertEquals(1, lista.getAdapter().getItemCount());
        assertEquals("Té Para Tres", ((TextView) lista.getChildAt(0).findViewById(R.id.cancionName)).getText().toString());
        // The duration is shown as minutes and two-digit seconds.
        assertEquals("2:05", ((TextView) lista.getChildAt(0).findViewById(R.id.cancionDuration)).getText().toString());
        // With at least one favourite the message is INVISIBLE rather than GONE, so it keeps its
        // place in the layout.
        assertEquals(View.INVISIBLE, favoritos.findViewById(R.id.textViewMensajeDeFav).getVisibility());
        // Another player on that song fills its heart once the favourites arrive.
        PlayerActivity otro = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        // Idling the main looper runs the tasks posted so far, so the favourites reach the new
        // player before its heart is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.corazonlleno, otro.findViewById(R.id.favButton).getTag());

        corazon.performClick();
        assertEquals(R.drawable.corazonvacio, corazon.getTag());
        // A new FavoriteActivity is built so the list is loaded again after the removal.
        favoritos = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        RecyclerView vacia = favoritos.findViewById(R.id.recyclerFav);
        ServidorDePrueba.esperar(() -> vacia.getAdapter() != null);
        assertEquals(0, vacia.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, favoritos.findViewById(R.id.textViewMensajeDeFav).getVisibility());

        // The page change reads the cache again: the removed song's heart stays empty.
        player.findViewById(R.id.playerNext).performClick();
        // Next then previous lands back on index 1, the song just removed.
        player.findViewById(R.id.playerPrevious).performClick();
        assertEquals(R.drawable.corazonvacio, corazon.getTag());
    }
}

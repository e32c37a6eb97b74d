/*
 * Follows an artist's album through to the player against the local test server. It loads the
 * chart artists, opens the first artist's screen, taps its second album and checks the
 * AlbumPlaylistActivity intent that is started. It then builds that screen from the same intent,
 * waits for its two tracks, taps the second and checks the PlayerActivity intent, and finally
 * opens the album again while the server answers 500. ServidorDePrueba.esperar guards each step
 * that depends on a reply arriving asynchronously.
 */
package com.api.streamer.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.api.streamer.R;
import com.api.streamer.controller.ControllerDeezer;
import com.api.streamer.model.Album;
import com.api.streamer.model.Artista;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlbumPlaylistActivityTest {

    @Before
    public void iniciarServidor() throws Exception {
        ServidorDePrueba.iniciar();
    }

    @Test
    public void elDiscoDelArtistaAbreSusCancionesYElReproductor() throws Exception {
        List<Artista> artistas = new ArrayList<>();
        // getArtistas replies asynchronously, so the list is only filled by the callback; esperar
        // on the next line polls until it is.
        new ControllerDeezer().getArtistas(artistas::addAll);
        ServidorDePrueba.esperar(() -> !artistas.isEmpty());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArtistActivity.class)
                .putExtra(ArtistActivity.KEY_ARTISTA, artistas.get(0));
        ArtistActivity artista = Robolectric.buildActivity(ArtistActivity.class, intent).setup().get();
        ViewPager discos = artista.findViewById(R.id.albumViewPager);
        ServidorDePrueba.esperar(() -> discos.getAdapter() != null);
        // Position 1 is the second album, "News of the World"; the click goes to the pager itself,
        // which opens the album it is showing.
        discos.setCurrentItem(1);
        discos.performClick();
        Intent album = shadowOf(artista).getNextStartedActivity();
        assertEquals(AlbumPlaylistActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("News of the World", ((Album) album.getSerializableExtra(AlbumPlaylistActivity.KEY_QUERY)).getTitle());

        // Reusing the captured intent builds the album screen exactly as ArtistActivity would have
        // launched it.
        AlbumPlaylistActivity activity = Robolectric.buildActivity(AlbumPlaylistActivity.class, album).setup().get();
        assertEquals("News of the World", ((TextView) activity.findViewById(R.id.query)).getText().toString());
        RecyclerView lista = activity.findViewById(R.id.recyclerResults);
        ServidorDePrueba.esperar(() -> lista.getChildCount() > 0);
        assertEquals(2, lista.getAdapter().getItemCount());
        assertEquals("We Are the Champions", ((TextView) lista.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cancionName)).getText().toString());

        lista.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        // The -1 default makes a missing index fail; 1 is the tapped row, and the whole two-track
        // list goes along so the player can move between tracks.
        assertEquals(1, player.getIntExtra(PlayerActivity.KEY_ACTUAL, -1));
        assertEquals(2, ((List<?>) player.getSerializableExtra(PlayerActivity.KEY_RESULTADOS)).size());

        // An error reply leaves the album's list empty.
        ServidorDePrueba.conServidorEnError(500, () -> {
            // A fresh activity is built inside the block so its request is the one that gets the
            // 500 reply.
            RecyclerView vacia = Robolectric.buildActivity(AlbumPlaylistActivity.class, album).setup().get().findViewById(R.id.recyclerResults);
            ServidorDePrueba.esperar(() -> vacia.getAdapter() != null);
            assertEquals(0, vacia.getAdapter().getItemCount());
        });
    }
}

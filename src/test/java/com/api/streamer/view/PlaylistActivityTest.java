/*
 * Opens PlaylistActivity with a Playlist whose tracklist URL names playlist 1000, checks its title
 * and four tracks, taps the second and builds the player from the started intent. That intent
 * carries only the playlist id and index 1, so the player fetches the tracks again before showing
 * "Bohemian Rhapsody" and starting its preview. The second test covers playlist 9999, which the
 * server lists as empty, and a player whose reload gets a 503 reply and which finishes itself.
 */
package com.api.streamer.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.api.streamer.R;
import com.api.streamer.model.Playlist;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlaylistActivityTest {

    @Before
    public void iniciarServidor() throws Exception {
        ServidorDePrueba.iniciar();
    }

    @Test
    public void listaLaPlaylistYElReproductorLaVuelveACargar() throws Exception {
        Playlist playlist = new Playlist("Rock de Estadio", null, "https://api.deezer.com/playlist/1000/tracks");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaylistActivity.class)
                .putExtra(PlaylistActivity.KEY_TITULO, playlist);
        PlaylistActivity activity = Robolectric.buildActivity(PlaylistActivity.class, intent).setup().get();
        // The playlist's title is shown as the screen's heading.
        assertEquals("Rock de Estadio", ((TextView) activity.findViewById(R.id.playlistGenre)).getText().toString());
        RecyclerView lista = activity.findViewById(R.id.PlaylistRecyclerView);
        ServidorDePrueba.esperar(() -> lista.getChildCount() > 0);
        assertEquals(4, lista.getAdapter().getItemCount());
        View fila = lista.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Bohemian Rhapsody", ((TextView) fila.findViewById(R.id.cancionName)).getText().toString());

        fila.performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        // Only the id goes along: "1000" is the path segment between "playlist/" and "/tracks" in
        // the tracklist URL.
        assertEquals("1000", player.getStringExtra(PlaylistActivity.KEY_PLAYLIST));
        assertEquals(1, player.getIntExtra(PlayerActivity.KEY_ACTUAL, -1));

        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> players.add(mediaPlayer));
        PlayerActivity reproductor = Robolectric.buildActivity(PlayerActivity.class, player).setup().get();
        TextView songName = reproductor.findViewById(R.id.songName);
        // The name is awaited because the player gets its songs from the server, not from the
        // intent.
        ServidorDePrueba.esperar(() -> songName.getText().length() > 0);
        assertEquals("Bohemian Rhapsody", songName.getText().toString());
        // The expected preview URL starts with the api.host property, the same host DaoHelper
        // swaps into its base URL.
        assertEquals(DataSource.toDataSource(System.getProperty("api.host") + "/preview/100.mp3"), shadowOf(players.get(0)).getDataSource());
        // STARTED is polled for because the preview must first be prepared.
        ServidorDePrueba.esperar(() -> shadowOf(players.get(0)).getState() == ShadowMediaPlayer.State.STARTED);

        // The heart adds the song to the favourites and takes it out again.
        View corazon = reproductor.findViewById(R.id.favButton);
        corazon.performClick();
        // Add and then remove, so a fresh FavoriteActivity must find no entries.
        corazon.performClick();
        RecyclerView favoritos = Robolectric.buildActivity(FavoriteActivity.class).setup().get().findViewById(R.id.recyclerFav);
        ServidorDePrueba.esperar(() -> favoritos.getAdapter() != null);
        assertEquals(0, favoritos.getAdapter().getItemCount());
    }

    @Test
    public void unaPlaylistDesconocidaQuedaVaciaYSinCancionesElReproductorSeCierra() throws Exception {
        Playlist playlist = new Playlist("Perdida", null, "https://api.deezer.com/playlist/9999/tracks");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaylistActivity.class)
                .putExtra(PlaylistActivity.KEY_TITULO, playlist);
        PlaylistActivity activity = Robolectric.buildActivity(PlaylistActivity.class, intent).setup().get();
        RecyclerView lista = activity.findViewById(R.id.PlaylistRecyclerView);
        // Only the adapter is awaited because an empty list never lays out any rows.
        ServidorDePrueba.esperar(() -> lista.getAdapter() != null);
        assertEquals(0, lista.getAdapter().getItemCount());

        ServidorDePrueba.conServidorEnError(503, () -> {
            Intent player = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                    .putExtra(PlaylistActivity.KEY_PLAYLIST, "1000");
            PlayerActivity reproductor = Robolectric.buildActivity(PlayerActivity.class, player).setup().get();
            // isFinishing is polled: when its reload fails the player has no songs and closes
            // itself.
            ServidorDePrueba.esperar(reproductor::isFinishing);
        });
    }
}

/*
 * Checks the YouTube view inside PlayerActivity, using "queen" and "ensayo" search results from
 * the test server. Pressing the YouTube button shows the view and removes Next's click listener;
 * back hides it and gives the listener back without finishing the activity. The other tests press
 * back before any video arrives, and press the button when no video matches or when the server
 * answers 403, expecting the view to close by itself and the controls to return.
 */
package com.api.streamer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityYoutubeTest {

    @Before
    public void iniciarServidor() throws Exception {
        ServidorDePrueba.iniciar();
    }

    @Test
    public void elBotonDeYoutubeMuestraElVideoDeLaCancionYAtrasLoCierra() throws Exception {
        ArrayList<Cancion> canciones = new ArrayList<>();
        new ControllerDeezer(null, "queen").getQuery(canciones::addAll);
        ServidorDePrueba.esperar(() -> !canciones.isEmpty());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra(PlayerActivity.KEY_RESULTADOS, canciones)
                .putExtra(PlayerActivity.KEY_ACTUAL, 2);
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        // The view is read as a TextView; the test takes its text as the mark of which video was
        // chosen.
        TextView video = activity.findViewById(R.id.youtubePlayerView);
        View siguiente = activity.findViewById(R.id.playerNext);

        activity.findViewById(R.id.youtubeButton).performClick();
        // "We Will Rock You Queen": the video whose title holds the most of those words.
        ServidorDePrueba.esperar(() -> video.getText().toString().equals("vQueen00102"));
        assertEquals(View.VISIBLE, video.getVisibility());
        // Next loses its listener while the video is shown, so the song cannot change underneath
        // it.
        assertFalse(siguiente.hasOnClickListeners());

        activity.onBackPressed();
        assertNotEquals(View.VISIBLE, video.getVisibility());
        assertTrue(siguiente.hasOnClickListeners());
        // Back closes only the video; the activity keeps running.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void atrasAntesDelVideoLoCierraYLaVistaPreviaQueSePreparabaNoSuena() throws Exception {
        ArrayList<Cancion> canciones = new ArrayList<>();
        new ControllerDeezer(null, "queen").getQuery(canciones::addAll);
        ServidorDePrueba.esperar(() -> !canciones.isEmpty());
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra(PlayerActivity.KEY_RESULTADOS, canciones);
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        View video = activity.findViewById(R.id.youtubePlayerView);

        // Next starts preparing a preview; the video and back come before it or the video is ready.
        activity.findViewById(R.id.playerNext).performClick();
        activity.findViewById(R.id.youtubeButton).performClick();
        activity.onBackPressed();
        // Back works even before a video reply, hiding the view and restoring Next.
        assertNotEquals(View.VISIBLE, video.getVisibility());
        assertTrue(activity.findViewById(R.id.playerNext).hasOnClickListeners());
        // Idling lets the preparation started by Next complete; the player stays IDLE, so that
        // preview is not played after the video was opened.
        shadowOf(Looper.getMainLooper()).idle();
        // Index 0 is the player created during setup, the one Next made prepare.
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(players.get(0)).getState());
    }

    @Test
    public void sinVideoOConErrorLaVistaSeCierraYVuelvenLosControles() throws Exception {
        ArrayList<Cancion> canciones = new ArrayList<>();
        new ControllerDeezer(null, "ensayo").getQuery(canciones::addAll);
        ServidorDePrueba.esperar(() -> !canciones.isEmpty());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra(PlayerActivity.KEY_RESULTADOS, canciones);
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        View video = activity.findViewById(R.id.youtubePlayerView);
        View siguiente = activity.findViewById(R.id.playerNext);

        // "Ensayo General Los Nadie" matches no video.
        activity.findViewById(R.id.youtubeButton).performClick();
        // The view shows at once, before any reply, and then closes by itself once the empty
        // result arrives.
        assertEquals(View.VISIBLE, video.getVisibility());
        ServidorDePrueba.esperar(() -> video.getVisibility() == View.GONE && siguiente.hasOnClickListeners());

        // A 403 reply is handled the same way: the view opens, then closes and Next comes back.
        ServidorDePrueba.conServidorEnError(403, () -> {
            activity.findViewById(R.id.youtubeButton).performClick();
            assertEquals(View.VISIBLE, video.getVisibility());
            ServidorDePrueba.esperar(() -> video.getVisibility() == View.GONE && siguiente.hasOnClickListeners());
        });
    }
}

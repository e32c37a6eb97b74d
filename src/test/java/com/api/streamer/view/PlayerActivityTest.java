/*
 * Runs PlayerActivity on three local songs with no server. Each preview URL is registered with
 * ShadowMediaPlayer so it can be prepared, and a create listener records every MediaPlayer the
 * activity makes. Next and previous wrap around the list: from index 1 the titles go 2, 0, then
 * back 2, 1. The play button stops the current song's preview and starts it again.
 */
package com.api.streamer.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import com.api.streamer.R;
import com.api.streamer.model.Album;
import com.api.streamer.model.Cancion;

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
public class PlayerActivityTest {

    @Test
    public void conListaSiguienteYAnteriorDanLaVueltaYPlayReproduceLaCancion() {
        ArrayList<Cancion> canciones = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            String preview = "http://previews.test/" + i + ".mp3";
            // As a device's decoder would, tell the shadow player what the preview holds.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(preview), new ShadowMediaPlayer.MediaInfo(30000, 0));
            canciones.add(new Cancion("Tema " + i, "30", new Album(), preview));
        }
        List<MediaPlayer> players = new ArrayList<>();
        // The listener is set before the activity is built so the players it creates during setup
        // are recorded.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra(PlayerActivity.KEY_RESULTADOS, canciones)
                .putExtra(PlayerActivity.KEY_ACTUAL, 1);
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        TextView songName = activity.findViewById(R.id.songName);
        assertEquals("Tema 1", songName.getText().toString());

        activity.findViewById(R.id.playerNext).performClick();
        assertEquals("Tema 2", songName.getText().toString());
        activity.findViewById(R.id.playerNext).performClick();
        // From the last index, 2, next wraps to 0; previous from 0 wraps back to 2 below.
        assertEquals("Tema 0", songName.getText().toString());
        activity.findViewById(R.id.playerPrevious).performClick();
        assertEquals("Tema 2", songName.getText().toString());
        activity.findViewById(R.id.playerPrevious).performClick();
        assertEquals("Tema 1", songName.getText().toString());

        // The page change started that song's preview; play stops it, and play again restarts it.
        MediaPlayer player = players.get(0);
        // Idling runs the posted preparation callbacks so the player can reach STARTED.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DataSource.toDataSource("http://previews.test/1.mp3"), shadowOf(player).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        activity.findViewById(R.id.playerPlay).performClick();
        // IDLE, not PAUSED or STOPPED, means play reset the player.
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(player).getState());
        activity.findViewById(R.id.playerPlay).performClick();
        // Restarting prepares the preview again, so the looper is idled before checking STARTED.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
    }
}

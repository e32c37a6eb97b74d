/*
 * Shows the songs of one genre playlist: it cuts a playlist id out of the Playlist's tracklist,
 * fetches the songs through ControllerDeezer and lists them in a RecyclerView. A tap opens
 * PlayerActivity with only that id and the tapped index, and PlayerActivity then fetches the list
 * again itself.
 */
package com.api.streamer.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.api.streamer.R;
import com.api.streamer.controller.ControllerDeezer;
import com.api.streamer.model.Cancion;
import com.api.streamer.model.Playlist;
import com.api.streamer.view.adapter.PlaylistAdapter;

import java.util.ArrayList;
import java.util.List;

public class PlaylistActivity extends AppCompatActivity implements PlaylistAdapter.PlayListReceptor {

    /**
     * Static and replaced by each fetch, so the last screen to load owns its content.
     */
    public static List<Cancion> canciones;
    /**
     * Intent key for the serialized Playlist whose genre titles the screen.
     */
    public static final String KEY_TITULO = "genero";
    /**
     * Also read by PlayerActivity; a non-null value there selects its fetch path.
     */
    public static final String KEY_PLAYLIST = "playlist";
    private String playlist;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist);
        TextView tituloPlaylist = findViewById(R.id.playlistGenre);

        Bundle extras = getIntent().getExtras();
        Playlist listPlaylist = (Playlist) extras.getSerializable(KEY_TITULO);
        // Worked out before the fetch and kept for lanzarPlayer.
        playlist = getGenrePlaylist(listPlaylist.getTracklist());
        tituloPlaylist.setText(listPlaylist.getGenero());
        Toolbar toolbar = findViewById(R.id.toolbar_genre);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        new ControllerDeezer(playlist, null).getCanciones(canciones -> {
            PlaylistActivity.canciones = canciones;
            RecyclerView recyclerView = findViewById(R.id.PlaylistRecyclerView);
            PlaylistAdapter adapter = new PlaylistAdapter(this, PlaylistActivity.canciones);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerView.setHasFixedSize(true);
        });
    }

    // Reads the tracklist from index 32 up to the next '/'.
    private String getGenrePlaylist(String tracklist) {
        StringBuilder genrePlaylist = new StringBuilder();
        int charPos = 32;
        // The loop also stops at the end of the string: a tracklist of 32 characters or fewer
        // gives an empty id, and characters "123/tracks" from index 32 give "123".
        while (charPos < tracklist.length() && tracklist.charAt(charPos)!='/') {
            genrePlaylist.append(tracklist.charAt(charPos));
            charPos++;
        }
        return genrePlaylist.toString();
    }

    @Override
    public void lanzarPlayer(Cancion cancion, ArrayList<Cancion> canciones) {
        Intent intent = new Intent(this, PlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PLAYLIST, playlist);
        // indexOf uses Cancion.equals and gives -1 when the song is absent; only this index and
        // the id reach the player.
        bundle.putInt(PlayerActivity.KEY_ACTUAL, canciones.indexOf(cancion));
        intent.putExtras(bundle);
        startActivity(intent);
    }
}

/*
 * Shows the tracks of one album passed in as a serializable Album under KEY_QUERY. onCreate titles
 * the screen with the album name, asks ControllerDeezer for the album's tracks and, when the
 * listener fires, fills a vertical list through PlaylistAdapter. Tapping a song calls back
 * lanzarPlayer, which opens PlayerActivity with the whole result list and the tapped song's
 * position. A MediaPlayer is created with the activity and released in onDestroy.
 */
package com.api.streamer.view;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.api.streamer.R;
import com.api.streamer.controller.ControllerDeezer;
import com.api.streamer.model.Album;
import com.api.streamer.model.Cancion;
import com.api.streamer.utils.ResultListener;
import com.api.streamer.view.adapter.PlaylistAdapter;

import java.util.ArrayList;
import java.util.List;

public class AlbumPlaylistActivity extends AppCompatActivity implements PlaylistAdapter.PlayListReceptor {
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private ImageView ListPlayButton;
    public static String KEY_QUERY = "resultados";
    private List<Cancion> resultados;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_results);
        Bundle extras = getIntent().getExtras();
        // Requires the starting intent to carry extras holding an Album under KEY_QUERY; with no
        // extras at all this line throws a NullPointerException.
        Album album = (Album) extras.getSerializable(KEY_QUERY);

        Toolbar toolbar = findViewById(R.id.toolbar_searchResult);
        toolbar.setNavigationOnClickListener((v) -> onBackPressed());
        ((TextView)findViewById(R.id.query)).setText(album.getTitle());
        // The album id stands in its tracklist, https://api.deezer.com/album/<id>/tracks, and goes
        // in the query slot that getAlbumPlaylist sends.
        new ControllerDeezer(null, album.getTracklist().split("/")[4]).getAlbumPlaylist(new ResultListener<List<Cancion>>() {
            @Override
            public void finish(List<Cancion> Resultado) {
                // Kept in the field so the list outlives the callback; the adapter below receives
                // the same list reference.
                resultados = Resultado;
                RecyclerView recycler = findViewById(R.id.recyclerResults);
                recycler.setAdapter(new PlaylistAdapter(AlbumPlaylistActivity.this, Resultado));
                recycler.setLayoutManager(new LinearLayoutManager(AlbumPlaylistActivity.this,RecyclerView.VERTICAL,false));
                recycler.setHasFixedSize(true);
            }
        });
    }

    @Override
    public void lanzarPlayer(Cancion cancion, ArrayList<Cancion> results) {
        Intent i = new Intent(this, PlayerActivity.class);
        Bundle bundle = new Bundle();
        // Puts an explicit null under KEY_PLAYLIST alongside the songs and the start position.
        bundle.putString(PlaylistActivity.KEY_PLAYLIST, null);
        bundle.putSerializable(PlayerActivity.KEY_RESULTADOS, results);
        // Cancion defines no equals, so indexOf finds the tapped object by identity; it yields -1
        // if that object is not in results.
        bundle.putInt(PlayerActivity.KEY_ACTUAL, results.indexOf(cancion));
        i.putExtras(bundle);
        startActivity(i);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaPlayer.release();
    }
}

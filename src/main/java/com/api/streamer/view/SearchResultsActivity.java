/*
 * Runs a song search for the query text from the intent through ControllerDeezer and lists the
 * results. A tap opens PlayerActivity with the whole result list serialized and the tapped index.
 * The playlist key is null, so the player uses that list instead of fetching one.
 */
package com.api.streamer.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.api.streamer.R;
import com.api.streamer.controller.ControllerDeezer;
import com.api.streamer.model.Cancion;
import com.api.streamer.utils.ResultListener;
import com.api.streamer.view.adapter.PlaylistAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchResultsActivity extends AppCompatActivity implements PlaylistAdapter.PlayListReceptor {

    /**
     * Intent key for the search text; the launching screen must put a string under it.
     */
    public static String KEY_QUERY = "resultados";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_results);
        Bundle extras = getIntent().getExtras();
        final String query = extras.getString(KEY_QUERY);
        Toolbar toolbar = findViewById(R.id.toolbar_searchResult);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView textView = findViewById(R.id.query);
        textView.setText(query);
        // A null playlist with a query string; getQuery hands the result list to finish.
        new ControllerDeezer(null, query).getQuery(new ResultListener<List<Cancion>>() {
            @Override
            public void finish(List<Cancion> resultados) {
                RecyclerView recyclerView = SearchResultsActivity.this.findViewById(R.id.recyclerResults);
                PlaylistAdapter adapter = new PlaylistAdapter(SearchResultsActivity.this, resultados);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(SearchResultsActivity.this, LinearLayoutManager.VERTICAL, false));
                recyclerView.setHasFixedSize(true);
            }
        });
    }

    @Override
    public void lanzarPlayer(Cancion cancion, ArrayList<Cancion> canciones) {
        Intent intent = new Intent(this, PlayerActivity.class);
        Bundle bundle = new Bundle();
        // getString returns null here either way, so PlayerActivity takes its result list path.
        bundle.putString(PlaylistActivity.KEY_PLAYLIST, null);
        // The list travels by serialization, so PlayerActivity gets its own copy and casts it back
        // to a list.
        bundle.putSerializable(PlayerActivity.KEY_RESULTADOS, canciones);
        bundle.putInt(PlayerActivity.KEY_ACTUAL, canciones.indexOf(cancion));
        intent.putExtras(bundle);
        startActivity(intent);
    }
}

/*
 * Builds the home screen from three asynchronous ControllerDeezer requests; each callback wraps
 * its result in an adapter and hands it to mostrar, which binds it to a horizontal list. The
 * activity is the receptor for all three adapters, so a tapped item calls back one of the lanzar
 * methods, which start the artist, playlist or search screen with the item as an extra. A
 * submitted search and a tapped genre both end in lanzarBusqueda, and the favourites button opens
 * FavoriteActivity.
 */
package com.api.streamer.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;

import com.api.streamer.R;
import com.api.streamer.controller.ControllerDeezer;
import com.api.streamer.model.Artista;
import com.api.streamer.model.Genero;
import com.api.streamer.model.Playlist;
import com.api.streamer.view.adapter.ArtistaAdapter;
import com.api.streamer.view.adapter.GenerosAdapater;
import com.api.streamer.view.adapter.NovedadesAdapater;

/**
 * Home screen: chart artists, new playlists and genres, a search field and the way to the
 * favourites. Each list opens its own screen.
 */
public class MainActivity extends AppCompatActivity implements ArtistaAdapter.ArtistaReceptor, NovedadesAdapater.GenreReceptor, GenerosAdapater.GenreReceptor {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ControllerDeezer controllerDeezer = new ControllerDeezer();
        // The three requests run independently, so each list appears when its own reply arrives,
        // in any order; MainActivityTest shows that an error reply still reaches these callbacks
        // and leaves every list with zero items.
        controllerDeezer.getArtistas(artistas -> mostrar(R.id.recyclerArtistas, new ArtistaAdapter(this, artistas)));
        controllerDeezer.getNovedades(playlists -> mostrar(R.id.recyclerNovedades, new NovedadesAdapater(this, playlists)));
        controllerDeezer.getGeneros(generos -> mostrar(R.id.recyclerGeneros, new GenerosAdapater(this, generos)));

        SearchView busqueda = findViewById(R.id.busqueda);
        busqueda.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                lanzarBusqueda(query);
                // Returning true tells SearchView the submit was handled here, so it does not take
                // its default action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to SearchView's default handling; no search starts
                // until the text is submitted.
                return false;
            }
        });
        findViewById(R.id.botonFavoritos).setOnClickListener(v -> startActivity(new Intent(this, FavoriteActivity.class)));
    }

    private void mostrar(int id, RecyclerView.Adapter adapter) {
        RecyclerView recycler = findViewById(id);
        recycler.setAdapter(adapter);
        // Every list scrolls horizontally and is not reversed, so item 0 is the leftmost one.
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    private void lanzarBusqueda(String query) {
        Intent intent = new Intent(this, SearchResultsActivity.class);
        intent.putExtra(SearchResultsActivity.KEY_QUERY, query);
        startActivity(intent);
    }

    @Override
    public void lanzarArtistActivity(Artista a) {
        Intent intent = new Intent(this, ArtistActivity.class);
        // The Artista travels whole as an extra; the tests read it back with getSerializableExtra.
        intent.putExtra(ArtistActivity.KEY_ARTISTA, a);
        startActivity(intent);
    }

    @Override
    public void lanzarNovedadesPlaylist(Playlist p) {
        Intent intent = new Intent(this, PlaylistActivity.class);
        // The whole Playlist goes under KEY_TITULO, and PlaylistActivityTest shows that the screen
        // takes both its heading and its track list from this one object.
        intent.putExtra(PlaylistActivity.KEY_TITULO, p);
        startActivity(intent);
    }

    /**
     * A genre carries no playlist or id, so its name is searched.
     */
    @Override
    public void lanzarGeneroPlaylist(Genero g) {
        lanzarBusqueda(g.getName());
    }
}

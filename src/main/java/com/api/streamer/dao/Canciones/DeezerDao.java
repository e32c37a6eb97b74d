/*
 * Wraps the Deezer endpoints declared in ServiceDeezer. The constructor points DaoHelper's
 * Retrofit instance at the Deezer base URL and creates the service, after which each get method
 * maps one endpoint to one listener. Every callback picks a non-null list, either the container's
 * own list or a new empty ArrayList, so callers need no null check. Retrofit calls exactly one of
 * onResponse or onFailure per request, so each listener fires once.
 */
package com.api.streamer.dao.Canciones;

import com.api.streamer.dao.DaoHelper;
import com.api.streamer.dao.Wikipedia.ServiceWikipedia;
import com.api.streamer.model.Album;
import com.api.streamer.model.Artista;
import com.api.streamer.model.Cancion;
import com.api.streamer.model.Genero;
import com.api.streamer.model.Playlist;
import com.api.streamer.model.container.AlbumContainer;
import com.api.streamer.model.container.ArtistsContainer;
import com.api.streamer.model.container.GenreContainer;
import com.api.streamer.model.container.PlaylistContainer;
import com.api.streamer.model.container.TracksContainer;
import com.api.streamer.utils.ResultListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each method enqueues an asynchronous Retrofit request and returns at once; on a response the
 * container is unwrapped and its list passed to the listener. An error status (no body), an error
 * reply such as an unknown id (no list) or a failed request passes an empty list.
 */
public class DeezerDao extends DaoHelper {

    private ServiceDeezer serviceDeezer;
    private ServiceWikipedia serviceWikipedia;

    public DeezerDao(){
        // The trailing slash is required by Retrofit so that the relative paths in ServiceDeezer
        // resolve beneath this base.
        super("https://api.deezer.com/");
        // The retrofit field is built by the DaoHelper constructor, so super must run before the
        // service can be created.
        serviceDeezer = retrofit.create(ServiceDeezer.class);
    }

    /**
     * The id fills the playlist path placeholder; a null id makes Retrofit reject the call before
     * it is enqueued.
     */
    public void getCanciones(final ResultListener<List<Cancion>> listenerDelController, String id){
        serviceDeezer.getPlaylist(id).enqueue(new Callback<TracksContainer>() {
            @Override
            public void onResponse(Call<TracksContainer> call, Response<TracksContainer> response) {
                // A non-2xx status leaves body null. For example, a 404 gives a null list, so the
                // listener receives an empty one, while a body holding three tracks passes that
                // same three-element list on.
                List<Cancion> canciones = response.body() != null ? response.body().getCanciones() : null;
                listenerDelController.finish(canciones != null ? canciones : new ArrayList<>());
            }

            @Override
            public void onFailure(Call<TracksContainer> call, Throwable t) {
                // Network errors and bodies that cannot be converted end here, so the view cannot
                // tell a failure from an empty result.
                listenerDelController.finish(new ArrayList<>());
            }
        });
    }

    public void getArtistas(final ResultListener<List<Artista>> listenerDelController){
        serviceDeezer.getArtistas().enqueue(new Callback<ArtistsContainer>() {
            @Override
            public void onResponse(Call<ArtistsContainer> call, Response<ArtistsContainer> response) {
                List<Artista> artistas = response.body() != null ? response.body().getArtistas() : null;
                listenerDelController.finish(artistas != null ? artistas : new ArrayList<>());
            }

            @Override
            public void onFailure(Call<ArtistsContainer> call, Throwable t) {
                listenerDelController.finish(new ArrayList<>());
            }
        });
    }

    /**
     * The list holds chart playlists from PlaylistContainer.
     */
    public void getNovedades(final ResultListener<List<Playlist>> listenerDelController) {
        // The same body-or-empty fallback as the other methods, applied to chart playlists.
        serviceDeezer.getNovedades().enqueue(new Callback<PlaylistContainer>() {
            @Override
            public void onResponse(Call<PlaylistContainer> call, Response<PlaylistContainer> response) {
                List<Playlist> playlists = response.body() != null ? response.body().getPlaylists() : null;
                listenerDelController.finish(playlists != null ? playlists : new ArrayList<>());
            }

            @Override
            public void onFailure(Call<PlaylistContainer> call, Throwable t) {
                listenerDelController.finish(new ArrayList<>());
            }
        });
    }

    /**
     * Retrofit URL-encodes the query as the q parameter and leaves the parameter out entirely when
     * query is null.
     */
    public void getQuery(final ResultListener<List<Cancion>> resultListener, String query){
        serviceDeezer.getQuery(query).enqueue(new Callback<TracksContainer>() {
            @Override
            public void onResponse(Call<TracksContainer> call, Response<TracksContainer> response) {
                List<Cancion> canciones = response.body() != null ? response.body().getCanciones() : null;
                resultListener.finish(canciones != null ? canciones : new ArrayList<>());
            }

            @Override
            public void onFailure(Call<TracksContainer> call, Throwable t) {
                resultListener.finish(new ArrayList<>());
            }
        });
    }

    /**
     * A free-text album search; the text is not treated as an artist id.
     */
    public void getArtistAlbum (final ResultListener<List<Album>> resultListener, String query){
        serviceDeezer.getArtistAlbum(query).enqueue(new Callback<AlbumContainer>() {
            @Override
            public void onResponse(Call<AlbumContainer> call, Response<AlbumContainer> response) {
                List<Album> albumes = response.body() != null ? response.body().getAlbumes() : null;
                resultListener.finish(albumes != null ? albumes : new ArrayList<>());
            }

            @Override
            public void onFailure(Call<AlbumContainer> call, Throwable t) {
                resultListener.finish(new ArrayList<>());
            }
        });
    }

    /**
     * The albumId fills the album path placeholder, so it must be a Deezer album id rather than
     * search text.
     */
    public void getAlbumPlaylist (final ResultListener<List<Cancion>> resultListener, String albumId){
        serviceDeezer.getAlbumPlaylist(albumId).enqueue(new Callback<TracksContainer>() {
            @Override
            public void onResponse(Call<TracksContainer> call, Response<TracksContainer> response) {
                List<Cancion> canciones = response.body() != null ? response.body().getCanciones() : null;
                resultListener.finish(canciones != null ? canciones : new ArrayList<>());
            }

            @Override
            public void onFailure(Call<TracksContainer> call, Throwable t) {
                resultListener.finish(new ArrayList<>());
            }
        });
    }

    /**
     * Takes no input; the whole genre list comes back in one response.
     */
    public void getGeneros(final ResultListener<List<Genero>> resultListener){
        serviceDeezer.getGenres().enqueue(new Callback<GenreContainer>() {
            @Override
            public void onResponse(Call<GenreContainer> call, Response<GenreContainer> response) {
                List<Genero> generos = response.body() != null ? response.body().getGeneros() : null;
                resultListener.finish(generos != null ? generos : new ArrayList<>());
            }

            @Override
            public void onFailure(Call<GenreContainer> call, Throwable t) {
                resultListener.finish(new ArrayList<>());
            }
        });
    }
}

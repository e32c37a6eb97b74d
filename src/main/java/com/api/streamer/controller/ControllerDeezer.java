/*
 * Forwards each view request to a newly created DeezerDao and relays the list the DAO delivers to
 * the view's listener unchanged. The constructor fields decide what each request asks for:
 * playlistId feeds getCanciones, query feeds getQuery, getArtistAlbum and getAlbumPlaylist, and
 * the remaining calls take no argument. With the no-argument constructor both fields stay null and
 * reach the DAO as such. Results arrive through asynchronous callbacks, so every method returns
 * before its listener fires.
 */
package com.api.streamer.controller;

import com.api.streamer.dao.Canciones.DeezerDao;
import com.api.streamer.model.Album;
import com.api.streamer.model.Artista;
import com.api.streamer.model.Cancion;
import com.api.streamer.model.Genero;
import com.api.streamer.model.Playlist;
import com.api.streamer.utils.ResultListener;

import java.util.List;

public class ControllerDeezer {

    /**
     * Read only by getCanciones, where it becomes the playlist id in the request path.
     */
    private String playlistId;
    /**
     * Serves as search text for getQuery and getArtistAlbum, but as an album id for
     * getAlbumPlaylist.
     */
    private String query;

    public ControllerDeezer() {}

    public ControllerDeezer(String playlistId, String query) {
        this.playlistId = playlistId;
        this.query = query;
    }

    public void getCanciones(final ResultListener<List<Cancion>> listenerView) {
        // A new DAO per call builds its own Retrofit service, so no state is kept between
        // requests.
        DeezerDao deezerDao = new DeezerDao();
        deezerDao.getCanciones(new ResultListener<List<Cancion>>() {
            @Override
            public void finish(List<Cancion> result) {
                listenerView.finish(result);
            }
        }, playlistId);
    }

    public void getArtistas(final ResultListener<List<Artista>> listenerView) {
        DeezerDao deezerDao = new DeezerDao();
        deezerDao.getArtistas(new ResultListener<List<Artista>>() {
            @Override
            public void finish(List<Artista> result) {
                listenerView.finish(result);
            }
        });
    }

    public void getNovedades(final ResultListener<List<Playlist>> listenerView) {
        DeezerDao deezerDao = new DeezerDao();
        deezerDao.getNovedades(new ResultListener<List<Playlist>>() {
            @Override
            public void finish(List<Playlist> result) {
                listenerView.finish(result);
            }
        });
    }

    public void getQuery(final ResultListener<List<Cancion>> resultListener) {
        DeezerDao deezerDao = new DeezerDao();
        deezerDao.getQuery(new ResultListener<List<Cancion>>() {
            @Override
            public void finish(List<Cancion> result) {
                resultListener.finish(result);
            }
        }, query);
    }

    public void getArtistAlbum(final ResultListener<List<Album>> resultListener) {
        DeezerDao deezerDao = new DeezerDao();
        deezerDao.getArtistAlbum(new ResultListener<List<Album>>() {
            @Override
            public void finish(List<Album> result) {
                resultListener.finish(result);
            }
        }, query);
    }

    /**
     * The query field is passed on as the album id, so the controller must be built with an album
     * id in that slot for this call.
     */
    public void getAlbumPlaylist(final ResultListener<List<Cancion>> resultListener) {
        DeezerDao deezerDao = new DeezerDao();
        deezerDao.getAlbumPlaylist(new ResultListener<List<Cancion>>() {
            @Override
            public void finish(List<Cancion> result) {
                resultListener.finish(result);
            }
        }, query);
    }

    public void getGeneros(final ResultListener<List<Genero>> resultListener) {
        DeezerDao deezerDao = new DeezerDao();
        deezerDao.getGeneros(new ResultListener<List<Genero>>() {
            @Override
            public void finish(List<Genero> result) {
                resultListener.finish(result);
            }
        });
    }
}

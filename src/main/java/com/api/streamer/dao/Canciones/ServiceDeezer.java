/*
 * Declares the Deezer endpoints as Retrofit calls relative to the base URL set in DeezerDao. Each
 * method returns a Call that DeezerDao enqueues, and the JSON reply is converted into the named
 * container. Methods with path placeholders take an id, while the search methods send their text
 * as the q parameter.
 */
package com.api.streamer.dao.Canciones;

import com.api.streamer.model.container.AlbumContainer;
import com.api.streamer.model.container.ArtistsContainer;
import com.api.streamer.model.container.GenreContainer;
import com.api.streamer.model.container.PlaylistContainer;
import com.api.streamer.model.container.TracksContainer;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ServiceDeezer {

    @GET ("chart/artist/artists") Call<ArtistsContainer> getArtistas();
    @GET ("chart/0/playlists") Call<PlaylistContainer> getNovedades();
    /**
     * Playlist and album track lists share TracksContainer, so both parse the same track list
     * shape.
     */
    @GET ("playlist/{playlist}/tracks") Call<TracksContainer> getPlaylist(@Path("playlist") String playlistId);
    @GET ("album/{album}/tracks") Call<TracksContainer> getAlbumPlaylist(@Path("album") String albumId);
    /**
     * Despite its name, this runs an album search by text rather than fetching one artist's albums
     * by id.
     */
    @GET ("search/album")Call<AlbumContainer> getArtistAlbum(@Query("q") String query);
    @GET ("search/track") Call<TracksContainer> getQuery(@Query("q") String query);
    @GET ("genre") Call<GenreContainer> getGenres();
}

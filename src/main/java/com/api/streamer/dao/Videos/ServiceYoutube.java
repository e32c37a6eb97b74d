/*
 * Declares the single search call; YoutubeDao supplies every parameter through the map, so the
 * interface fixes only the relative path.
 */
package com.api.streamer.dao.Videos;

import com.api.streamer.model.youtube.YoutubeVideoContainer;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ServiceYoutube {
    @GET ("search?") Call<YoutubeVideoContainer> getVideo(@QueryMap Map<String, String> request);
}

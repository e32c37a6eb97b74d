/*
 * Searches YouTube for a video matching a text query and hands the first hit, or null, to the
 * listener. The constructor points DaoHelper's Retrofit at the YouTube Data API base, and getVideo
 * builds the fixed parameter map and enqueues one request. A failed request and a search with no
 * match look the same to the caller.
 */
package com.api.streamer.dao.Videos;

import com.api.streamer.dao.DaoHelper;
import com.api.streamer.model.youtube.YoutubeVideo;
import com.api.streamer.model.youtube.YoutubeVideoContainer;
import com.api.streamer.utils.ResultListener;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YoutubeDao extends DaoHelper {

    private ServiceYoutube serviceYoutube;

    public YoutubeDao(){
        super("https://www.googleapis.com/youtube/v3/");
        serviceYoutube = retrofit.create(ServiceYoutube.class);
    }

    public void getVideo(final ResultListener<YoutubeVideo> listenerDelController, String query){

        // Guava's ImmutableMap.of throws NullPointerException on a null value, so a null query
        // fails here before any request. maxResults 1 limits the reply to one item, which is why
        // only index 0 is read, and type video excludes channels and playlists.
        Map<String,String> queryParameters = ImmutableMap.of(
                "part", "id",
                "q",query,
                "key","YOUR_YOUTUBE_API_KEY",
                "maxResults","1",
                "type","video");

        serviceYoutube.getVideo(queryParameters).enqueue(new Callback<YoutubeVideoContainer>() {
            @Override
            public void onResponse(Call<YoutubeVideoContainer> call, Response<YoutubeVideoContainer> response) {
                // An error status leaves no body; then, as when no video matches, the listener
                // receives null.
                ArrayList<YoutubeVideo> videos = response.body() != null ? response.body().getVideo() : new ArrayList<>();
                listenerDelController.finish(videos.isEmpty() ? null : videos.get(0));
            }

            @Override
            public void onFailure(Call<YoutubeVideoContainer> call, Throwable t) {
                // A failed request also delivers null, the same value as a search with no match.
                listenerDelController.finish(null);
            }
        });
    }
}

/*
 * Declares one GET on MediaWiki's api.php endpoint; WikipediaDao builds the whole query string as
 * a map, and the JSON reply is converted into wikiApiContainer.
 */
package com.api.streamer.dao.Wikipedia;

import com.api.streamer.model.wikipedia.wikiApiContainer;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ServiceWikipedia {
    @GET ("api.php?") Call<wikiApiContainer> getContent(@QueryMap Map<String, String> request);
}

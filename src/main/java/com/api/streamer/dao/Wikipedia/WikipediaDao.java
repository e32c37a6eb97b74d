/*
 * Fetches the lead section of a Spanish Wikipedia page through the mobileview action and passes it
 * to the listener as a Parrafo. The constructor creates the service under the /w/ base, and
 * getContent builds the parameters and enqueues one request. Error statuses, replies without a
 * container and failed requests deliver an empty Parrafo instead of null.
 */
package com.api.streamer.dao.Wikipedia;

import com.api.streamer.dao.DaoHelper;
import com.api.streamer.model.Parrafo;
import com.api.streamer.model.wikipedia.wikiApiContainer;
import com.api.streamer.utils.ResultListener;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WikipediaDao extends DaoHelper {

    private ServiceWikipedia serviceWikipedia;
    private String query;

    public WikipediaDao (String query){
        super("https://es.wikipedia.org/w/");
        serviceWikipedia = retrofit.create(ServiceWikipedia.class);
    }

    public void getContent(final ResultListener<Parrafo> listenerDelController, String query){

        // A null page title makes ImmutableMap.of throw before any request. sections 0 asks only
        // for the lead section, and the pipe in prop requests both text and section data in one
        // call.
        Map<String,String> queryParameters = ImmutableMap.of(
                "format", "json",
                "action","mobileview",
                "page",query,
                "sections","0",
                "prop","text|sections");

        serviceWikipedia.getContent(queryParameters).enqueue(new Callback<wikiApiContainer>() {
            @Override
            public void onResponse(Call<wikiApiContainer> call, Response<wikiApiContainer> response) {
                Parrafo result;
                wikiApiContainer body = response.body();
                // No body (an error status) or a body without a container yields an empty Parrafo,
                // so the listener still receives a non-null result.
                if (body != null && body.getContainer() != null) {
                    // Because only section 0 was requested, the first element of the returned
                    // sections is the lead section.
                    result = body.getContainer().getSections().get(0);
                } else {
                    result = new Parrafo();
                }
                listenerDelController.finish(result);
            }

            @Override
            public void onFailure(Call<wikiApiContainer> call, Throwable t) {
                // A failed request also yields an empty Parrafo, so the view handles failure and a
                // missing page the same way.
                listenerDelController.finish(new Parrafo());
            }
        });
    }
}

/*
 * Passes its query, used as a Spanish Wikipedia page title, to a WikipediaDao and relays the
 * resulting Parrafo to the view's listener once the asynchronous request completes.
 */
package com.api.streamer.controller;

import com.api.streamer.dao.Wikipedia.WikipediaDao;
import com.api.streamer.model.Parrafo;
import com.api.streamer.utils.ResultListener;

public class ControllerWikipedia {

    private String query;

    public ControllerWikipedia(String query) {
        this.query = query;
    }

    public void getContent(final ResultListener<Parrafo> listenerView) {
        // The query goes to both the constructor and getContent; the request itself is built from
        // the getContent argument.
        WikipediaDao wikipediaDao = new WikipediaDao(query);
        wikipediaDao.getContent(new ResultListener<Parrafo>() {
            @Override
            public void finish(Parrafo result) {
                listenerView.finish(result);
            }
        }, query);
    }
}

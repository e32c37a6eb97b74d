package com.api.streamer.controller;

import com.api.streamer.dao.Videos.YoutubeDao;
import com.api.streamer.model.youtube.YoutubeVideo;
import com.api.streamer.utils.ResultListener;

public class ControllerYoutube {

    private String query;

    public ControllerYoutube(String query) {
        this.query = query;
    }

    /**
     * query is the search text; the listener receives only the first video the search returns, or
     * null when none comes back.
     */
    public void getVideo(final ResultListener<YoutubeVideo> listenerView) {
        YoutubeDao youtubeDao = new YoutubeDao();
        youtubeDao.getVideo(new ResultListener<YoutubeVideo>() {
            @Override
            public void finish(YoutubeVideo result) {
                listenerView.finish(result);
            }
        }, query);
    }
}

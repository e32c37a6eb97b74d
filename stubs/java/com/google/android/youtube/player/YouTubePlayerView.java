/*
 * Stand-in for the YouTube Android Player API (com.google.android.youtube.player), a video
 * renderer that no registry here serves and that is not rebuilt: it lets the app run, with only
 * the members that it calls.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the loaded video's id in place of the video.
 */
public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hands the listener a player at once; the key is not checked.
     */
    @Override
    public void initialize(String key, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new Reproductor(), false);
    }

    private class Reproductor implements YouTubePlayer {

        private PlayerStateChangeListener listener;

        /**
         * Shows the id, then tells the state listener (set after this call, as a real player's
         * events also come later) that the video loaded and started.
         */
        @Override
        public void loadVideo(final String videoId) {
            setText(videoId);
            post(() -> {
                if (listener != null) {
                    listener.onLoading();
                    listener.onLoaded(videoId);
                    listener.onVideoStarted();
                }
            });
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public void release() {
            listener = null;
            setText(null);
        }
    }
}

/*
 * Stand-in for the YouTube Android Player API (com.google.android.youtube.player), a video
 * renderer that no registry here serves and that is not rebuilt: it lets the app run, with only
 * the members that it calls.
 */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}

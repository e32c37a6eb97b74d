/*
 * Plays the preview audio of a list of songs, one pager page per album cover, and lets a signed-in
 * user mark songs as favourites in the Firebase database. The list comes either from a playlist id
 * fetched through ControllerDeezer or from a serialized result list in the intent. Both paths
 * build the same pager, title, heart and favourite click handling. Selecting a page, whether by
 * swipe, the next and previous buttons or a finished preview, calls reproducir on the one shared
 * MediaPlayer. The YouTube button stops the audio, locks the controls and shows a video found by
 * title and artist; the video ending or back unlocks them.
 */
package com.api.streamer.view;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.api.streamer.R;
import com.api.streamer.controller.ControllerDeezer;
import com.api.streamer.controller.ControllerYoutube;
import com.api.streamer.model.Cancion;
import com.api.streamer.model.youtube.YoutubeVideo;
import com.api.streamer.utils.ResultListener;
import com.api.streamer.view.adapter.AlbumCoverAdapter;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements PlayerReceptor so that AlbumCoverAdapter can call reproducir and parar on this
 * screen.
 */
public class PlayerActivity extends YouTubeBaseActivity implements AlbumCoverAdapter.PlayerReceptor {
    /**
     * Intent key for the index of the song to start on; both launching screens put it.
     */
    public static final String  KEY_ACTUAL ="actual";
    /**
     * Intent key for the serialized song list, read only when no playlist id was given.
     */
    public static final String KEY_RESULTADOS = "RESULTADOS";
    /**
     * Local copy of the user's favourites. isFav compares ids against it, and it stays empty until
     * the first onDataChange.
     */
    private List<Cancion> likeSongs = new ArrayList<>();
    /**
     * The one listener that keeps likeSongs current; onDestroy removes it.
     */
    private ValueEventListener favListener;
    /**
     * Set only for a signed-in user. onDestroy touches it only when favListener exists, and isFav
     * creates that listener only after setting this field.
     */
    private FirebaseDatabase mDatabase;
    /**
     * One player is reused for every song, so each new song first resets it back to the Idle
     * state. onDestroy releases it.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private ViewPager viewPager;
    private ImageView playButton;
    /**
     * Null until initialization succeeds, and set back to null when a video ends or back hides the
     * view.
     */
    private YouTubePlayer youtubePlayer;
    private YouTubePlayerView youtubePlayerView;
    /**
     * Index of the shown song, starting from KEY_ACTUAL and updated on each page change. The
     * favourite click handler reads it.
     */
    private Integer cancionPos;
    /**
     * In the playlist path this stays null until the fetch returns; in the results path it is set
     * at once.
     */
    private List<Cancion> canciones;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        // getInt returns 0 when KEY_ACTUAL is absent, so the first song is then shown.
        final Bundle extras = getIntent().getExtras();

        Toolbar toolbar = findViewById(R.id.toolbar_playlist);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the audio without touching the play icon. super.onBackPressed then skips
                // this class's override and its YouTube hiding step.
                parar(null);
                PlayerActivity.super.onBackPressed();
            }
        });

        youtubePlayerView = findViewById(R.id.youtubePlayerView);
        cancionPos = extras.getInt(KEY_ACTUAL);

        String playlist = extras.getString(PlaylistActivity.KEY_PLAYLIST);
        if (playlist != null) {
            // The list is fetched through a callback, so everything that needs canciones is set up
            // inside it.
            new ControllerDeezer(playlist, null).getCanciones(new ResultListener<List<Cancion>>() {
                @Override
                public void finish(List<Cancion> canciones) {
                    // A screen closed before the songs came has released its player.
                    if (isDestroyed()) {
                        return;
                    }
                    // No songs came back (an error reply or no network): the screen closes.
                    if (canciones.isEmpty()) {
                        PlayerActivity.this.finish();
                        return;
                    }
                    PlayerActivity.this.canciones = canciones;
                    viewPager = findViewById(R.id.viewpager);
                    final AlbumCoverAdapter albumCoverAdapter = new AlbumCoverAdapter(PlayerActivity.this, PlayerActivity.this.canciones);
                    viewPager.setAdapter(albumCoverAdapter);
                    // The page change listener is added only afterwards, so this first page fires
                    // no onPageSelected; reproducir is called by hand below.
                    viewPager.setCurrentItem(cancionPos);
                    // A 24 px gap between covers; with clipToPadding off, the pages next to the
                    // current one show inside the pager's padding.
                    viewPager.setPageMargin(24);
                    viewPager.setClipToPadding(false);
                    final TextView view = findViewById(R.id.songName);
                    view.setText(PlayerActivity.this.canciones.get(cancionPos).getTitle_short());
                    Cancion cancion = PlayerActivity.this.canciones.get(viewPager.getCurrentItem());
                    reproducir(cancion, playButton);


                    final ImageView favButton = findViewById(R.id.favButton);
                    // isFav reads canciones and viewPager, so both must be set first. On this
                    // first call likeSongs is still empty, so the heart starts empty and
                    // onDataChange corrects it.
                    if (isFav()) {
                        favButton.setImageResource(R.drawable.corazonlleno);
                        // The tag holds the drawable id, and the click handler reads it to choose
                        // between removing and adding.
                        favButton.setTag(R.drawable.corazonlleno);
                    } else {
                        favButton.setImageResource(R.drawable.corazonvacio);
                        favButton.setTag(R.drawable.corazonvacio);
                    }

                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int position) {
                            view.setText(PlayerActivity.this.canciones.get(position).getTitle_short());
                            Cancion cancion = PlayerActivity.this.canciones.get(viewPager.getCurrentItem());
                            reproducir(cancion, playButton);
                            // Updated after reproducir; isFav goes by the pager's current item,
                            // not by this field.
                            cancionPos = position;
                            ImageView favButton = findViewById(R.id.favButton);
                            if (isFav()) {
                                favButton.setImageResource(R.drawable.corazonlleno);
                                favButton.setTag(R.drawable.corazonlleno);
                            } else {
                                favButton.setImageResource(R.drawable.corazonvacio);
                                favButton.setTag(R.drawable.corazonvacio);
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    });

                    if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                        mDatabase = FirebaseDatabase.getInstance();
                        // The path is "Usuraios", then the user's uid, then "favoritos"; isFav and
                        // onDestroy build the same path.
                        final DatabaseReference favoritos = mDatabase.getReference().child("Usuraios").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("favoritos");
                        ImageView favClick = findViewById(R.id.favButton);
                        favClick.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each favourite is keyed by its song id, so a song is stored at
                                // most once and adding it again overwrites it.
                                final DatabaseReference cancionDb = favoritos.child(PlayerActivity.this.canciones.get(cancionPos).getId().toString());
                                Cancion cancion = PlayerActivity.this.canciones.get(cancionPos);
                                ImageView favButton = findViewById(R.id.favButton);
                                // The heart flips at once, before the database write completes;
                                // the value listener later rebuilds likeSongs from the stored
                                // data.
                                if ((Integer) favButton.getTag() == R.drawable.corazonlleno) {
                                    favButton.setImageResource(R.drawable.corazonvacio);
                                    favButton.setTag(R.drawable.corazonvacio);
                                    Snackbar.make(v, getString(R.string.deletedSong) + " " + cancion.getTitle_short(), Snackbar.LENGTH_LONG).show();
                                    cancionDb.removeValue();
                                } else {
                                    favButton.setImageResource(R.drawable.corazonlleno);
                                    favButton.setTag(R.drawable.corazonlleno);
                                    Snackbar.make(v, getString(R.string.addedSong) + " " + cancion.getTitle_short(), Snackbar.LENGTH_LONG).show();
                                    cancionDb.setValue(cancion);
                                }
                            }
                        });
                    }
                }
            });
        } else {
            viewPager = findViewById(R.id.viewpager);
            // SearchResultsActivity stores an ArrayList here. This path starts no audio; playback
            // begins on a page change or the play button.
            final List<Cancion> resultados = (List<Cancion>) extras.getSerializable(KEY_RESULTADOS);
            canciones = resultados;
            final AlbumCoverAdapter albumCoverAdapter = new AlbumCoverAdapter(PlayerActivity.this, resultados);
            viewPager.setAdapter(albumCoverAdapter);
            // As in the playlist path, the listener is added after this call, so the starting page
            // fires no onPageSelected.
            viewPager.setCurrentItem(cancionPos);
            viewPager.setPageMargin(24);
            viewPager.setClipToPadding(false);
            final TextView songName = findViewById(R.id.songName);
            songName.setText(resultados.get(cancionPos).getTitle_short());
            ImageView favButton = findViewById(R.id.favButton);
            if (isFav()) {
                favButton.setImageResource(R.drawable.corazonlleno);
                favButton.setTag(R.drawable.corazonlleno);
            } else {
                favButton.setImageResource(R.drawable.corazonvacio);
                favButton.setTag(R.drawable.corazonvacio);
            }

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    songName.setText(canciones.get(position).getTitle_short());
                    Cancion cancion = canciones.get(viewPager.getCurrentItem());
                    reproducir(cancion, playButton);
                    cancionPos = position;
                    ImageView favButton = findViewById(R.id.favButton);
                    if (isFav()) {
                        favButton.setImageResource(R.drawable.corazonlleno);
                        favButton.setTag(R.drawable.corazonlleno);
                    } else {
                        favButton.setImageResource(R.drawable.corazonvacio);
                        favButton.setTag(R.drawable.corazonvacio);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                mDatabase = FirebaseDatabase.getInstance();
                final DatabaseReference favoritos = mDatabase.getReference().child("Usuraios").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("favoritos");
                ImageView favClick = findViewById(R.id.favButton);
                favClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same keying by song id as in the playlist path, so both paths write to
                        // the same child nodes.
                        final DatabaseReference cancionDb = favoritos.child(canciones.get(cancionPos).getId().toString());
                        Cancion cancion = canciones.get(cancionPos);
                        ImageView favButton = findViewById(R.id.favButton);
                        if ((Integer) favButton.getTag() == R.drawable.corazonlleno) {
                            favButton.setImageResource(R.drawable.corazonvacio);
                            favButton.setTag(R.drawable.corazonvacio);
                            Snackbar.make(v, getString(R.string.deletedSong) + " " + cancion.getTitle_short(), Snackbar.LENGTH_LONG).show();
                            cancionDb.removeValue();
                        } else {
                            favButton.setImageResource(R.drawable.corazonlleno);
                            favButton.setTag(R.drawable.corazonlleno);
                            Snackbar.make(v, getString(R.string.addedSong) + " " + cancion.getTitle_short(), Snackbar.LENGTH_LONG).show();
                            cancionDb.setValue(cancion);
                        }
                    }
                });
            }
        }

        findViewById(R.id.youtubeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The audio stops and the buttons are detached, so the pager controls cannot start
                // a preview under the video.
                parar(playButton);
                deshabilitarControles();
                youtubePlayerView = findViewById(R.id.youtubePlayerView);
                youtubePlayerView.setVisibility(View.VISIBLE);
                Cancion cancion = canciones.get(viewPager.getCurrentItem());
                // The search text is the short title, a space and the artist name; a title "Song"
                // by "Band" gives "Song Band".
                String busqueda = cancion.getTitle_short() + " " + cancion.getArtist().getNombre();
                new ControllerYoutube(busqueda).getVideo(new ResultListener<YoutubeVideo>() {
                    @Override
                    public void finish(final YoutubeVideo video) {
                        // With no video found, the view closes and the preview controls come back.
                        if (video == null) {
                            youtubePlayerView.setVisibility(View.GONE);
                            habilitarControles();
                        } else {
                            playVideo(video.getId().getVideoId(), youtubePlayerView);
                        }
                    }
                });
            }
        });


        // playButton must be found before habilitarControles, which attaches the play listener to
        // it; reproducir also draws on it.
        playButton = findViewById(R.id.playerPlay);
        habilitarControles();
    }

    // Checks the locally cached favourites; the listener, added on the first call, refreshes that
    // cache asynchronously.
    private boolean isFav() {
        // Returns false for a signed-out user without adding any listener.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            mDatabase = FirebaseDatabase.getInstance();
            final DatabaseReference favoritos = mDatabase.getReference().child("Usuraios").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("favoritos");
            if (favListener == null) {
                favListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // Clearing first keeps the cache equal to the stored list, removals included.
                        likeSongs.clear();
                        for (DataSnapshot ds : dataSnapshot.getChildren()) {
                            Cancion likeSong = ds.getValue(Cancion.class);
                            // Skips songs already cached, as judged by Cancion.equals.
                            if (!likeSongs.contains(likeSong)) {
                                likeSongs.add(likeSong);
                            }
                        }
                        // The data comes after the heart was first set, so the heart is set again.
                        ImageView favButton = findViewById(R.id.favButton);
                        // favListener is already set by now, so this nested isFav call only scans
                        // likeSongs again.
                        int corazon = isFav() ? R.drawable.corazonlleno : R.drawable.corazonvacio;
                        favButton.setImageResource(corazon);
                        favButton.setTag(corazon);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                };
                favoritos.addValueEventListener(favListener);
            }
            for (Cancion cancion : likeSongs) {
                // Matches by id, not by Cancion.equals as the listener does, against the pager's
                // current item.
                if (cancion.getId().equals(canciones.get(viewPager.getCurrentItem()).getId())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Attaches the play, next and previous listeners; deshabilitarControles removes the same
     * three.
     */
    private void habilitarControles() {

        View.OnClickListener nextClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next wraps around: with 5 songs at index 4, 5 > 5 is false, so the pager goes to
                // 0.
                if (canciones.size() > viewPager.getCurrentItem() + 1) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                } else {
                    viewPager.setCurrentItem(0);
                }
            }
        };
        View.OnClickListener playClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When not playing, whether paused or still preparing, the current preview
                // restarts from its beginning.
                if (!mediaPlayer.isPlaying()) {
                    Cancion cancion = canciones.get(viewPager.getCurrentItem());
                    mediaPlayer.reset();
                    reproducir(cancion, playButton);
                } else {
                    parar(playButton);
                }
            }
        };
        View.OnClickListener previousClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager.getCurrentItem() > 0) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                } else {
                    // ViewPager clamps an item past the end to the last index, so previous on the
                    // first song wraps to the last one.
                    viewPager.setCurrentItem(canciones.size());
                }
            }
        };
        playButton.setOnClickListener(playClick);
        findViewById(R.id.playerNext).setOnClickListener(nextClick);
        findViewById(R.id.playerPrevious).setOnClickListener(previousClick);
    }

    /**
     * The buttons stay visible but do nothing while a video is shown.
     */
    private void deshabilitarControles() {
        playButton.setOnClickListener(null);
        findViewById(R.id.playerNext).setOnClickListener(null);
        findViewById(R.id.playerPrevious).setOnClickListener(null);
    }

    /**
     * Initializes the given view with the key; on success it keeps the player, loads the video id
     * and unlocks the controls when the video ends.
     */
    private void playVideo(final String id, YouTubePlayerView youtubePlayerView) {
        String apiKey = "YOUR_YOUTUBE_API_KEY";
        YouTubePlayer.OnInitializedListener youtubeListener = new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
                // Stored so that onVideoEnded and onBackPressed can release it.
                youtubePlayer = youTubePlayer;
                youTubePlayer.loadVideo(id);
                youTubePlayer.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onLoaded(String s) {

                    }

                    @Override
                    public void onAdStarted() {

                    }

                    @Override
                    public void onVideoStarted() {

                    }

                    @Override
                    public void onVideoEnded() {
                        PlayerActivity.this.youtubePlayerView.setVisibility(View.GONE);
                        // The finished player is released; the next video gets a new one.
                        youtubePlayer.release();
                        youtubePlayer = null;
                        habilitarControles();
                    }

                    @Override
                    public void onError(YouTubePlayer.ErrorReason errorReason) {

                    }
                });
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

            }
        };
        // Called again for each requested video; the listener receives a fresh player.
        youtubePlayerView.initialize(apiKey, youtubeListener);
    }

    /**
     * Shows the pause icon first, then resets the shared player to Idle, sets the new preview URL
     * and prepares it asynchronously. start happens in onPrepared.
     */
    @Override
    public void reproducir(Cancion cancion, ImageView playButton) {
        playButton.setImageResource(R.drawable.playerpause);
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Advancing the pager fires onPageSelected, which calls reproducir for the next
                // song, so previews play through the list and wrap to the first.
                if (canciones.size() > viewPager.getCurrentItem() + 1) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                } else {
                    viewPager.setCurrentItem(0);
                }
            }
        });
        try {
            mediaPlayer.setDataSource(cancion.getPreview());
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
            // Returns at once; the stream buffers without blocking the UI thread, and onPrepared
            // starts playback.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            // When the data source cannot be set, the icon goes back to play, since nothing will
            // start.
            playButton.setImageResource(R.drawable.playerplay);
        }
    }

    @Override
    public void parar(ImageView playButton) {
        // reset is allowed in any state, so a player that is still preparing is stopped too.
        mediaPlayer.reset();
        if (playButton != null) {
            playButton.setImageResource(R.drawable.playerplay);
        }
    }

    @Override
    public void onBackPressed() {
        // While a video shows, back only hides it, releases the player and unlocks the controls;
        // the screen stays open.
        if (youtubePlayerView.getVisibility() == View.VISIBLE) {
            youtubePlayerView.setVisibility(View.INVISIBLE);
            // Before the player is ready, or when it failed, there is none to release.
            if (youtubePlayer != null) {
                youtubePlayer.release();
                youtubePlayer = null;
            }
            habilitarControles();
        } else {
            // Otherwise the screen closes and the audio stops.
            super.onBackPressed();
            parar(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaPlayer.release();
        if (favListener != null) {
            // Uses the same "Usuraios"/uid/"favoritos" path as isFav, so the listener added there
            // is removed here.
            mDatabase.getReference().child("Usuraios").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("favoritos").removeEventListener(favListener);
        }
    }
}

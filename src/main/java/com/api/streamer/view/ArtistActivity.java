/*
 * Shows one artist passed in as a serializable Artista under KEY_ARTISTA: its name as title, its
 * rank, two pictures loaded with Glide, a follow toggle, a short Wikipedia blurb and a pager of
 * its albums. The blurb and the albums come from two independent asynchronous requests, to
 * ControllerWikipedia and ControllerDeezer, whose listeners fill their views whenever each
 * returns. The follow button keeps its state only in its view tag and shows a Snackbar; nothing is
 * stored. Clicking the album pager opens AlbumPlaylistActivity for the album on screen.
 */
package com.api.streamer.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.api.streamer.R;
import com.api.streamer.controller.ControllerDeezer;
import com.api.streamer.controller.ControllerWikipedia;
import com.api.streamer.model.Album;
import com.api.streamer.model.Artista;
import com.api.streamer.model.Parrafo;
import com.api.streamer.utils.ResultListener;
import com.api.streamer.view.adapter.ArtistAlbumAdapter;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class ArtistActivity extends AppCompatActivity{
    public static String KEY_ARTISTA = "artista";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artist);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Bundle extras = getIntent().getExtras();
        Artista artista = (Artista) extras.getSerializable(KEY_ARTISTA);
        FloatingActionButton fab = findViewById(R.id.fab);
        // The tag holds the drawable id currently shown, so the click handler can tell the state
        // without reading the image; it starts as the empty heart.
        fab.setTag(R.drawable.corazonvacio);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is unboxed and compared as an int; each branch swaps icon and tag
                // together so they stay in step, and hide then show plays the button out and back
                // in around the change.
                if ((Integer)fab.getTag()==R.drawable.corazonlleno){
                    fab.setImageResource(R.drawable.corazonvacio);
                    fab.hide();
                    fab.show();
                    fab.setTag(R.drawable.corazonvacio);
                    Snackbar.make(view, getString(R.string.stoppedFollowing)+" " + artista.getNombre(), Snackbar.LENGTH_LONG).show();
                }else{
                    fab.setImageResource(R.drawable.corazonlleno);
                    fab.hide();
                    fab.show();
                    fab.setTag(R.drawable.corazonlleno);
                    Snackbar.make(view, getString(R.string.nowFollowing)+" " + artista.getNombre(), Snackbar.LENGTH_LONG).show();
                }
            }
        });
        // getSupportActionBar is not null here because setSupportActionBar ran with the toolbar
        // above.
        getSupportActionBar().setTitle(artista.getNombre());
        ((TextView)findViewById(R.id.fans)).setText("\uD83C\uDF0E Top " + artista.getPosition());
        ImageView header = findViewById(R.id.artistPhoto);
        CircleImageView profile = findViewById(R.id.profile_image);
        // The large picture fills the header and the medium one the round profile image.
        Glide.with(this).load(artista.getPicture_xl()).into(header);
        Glide.with(this).load(artista.getPicture_medium()).into(profile);

        // Looks the artist up on Wikipedia by name; the listener dereferences Resultado directly,
        // so it needs a non-null Parrafo.
        new ControllerWikipedia(artista.getNombre()).getContent(new ResultListener<Parrafo>() {
            @Override
            public void finish(Parrafo Resultado) {
                TextView informacion = findViewById(R.id.artistInfo);
                String texto = "";
                if (Resultado.getText() != null) {
                    Document documento = Jsoup.parse(Resultado.getText());
                    // Takes the first paragraph that contains no element with id coordinates, then
                    // strips the bracketed references. Without such a paragraph texto stays empty.
                    Element parrafo = documento.select("p:not(:has(#coordinates))").first();
                    if (parrafo != null) {
                        texto = Limpiar(parrafo.text());
                    }
                }
                RelativeLayout infoLayout = findViewById(R.id.infoRelative);
                // Three bands: empty text hides the info block, under 300 characters shows it
                // whole, and otherwise the first 300 characters are shown plus an ellipsis, so 450
                // characters show indices 0 to 299 followed by "...".
                if (texto.length() == 0) {
                    infoLayout.setVisibility(View.GONE);
                } else if (texto.length() < 300) {
                    informacion.setText(texto);
                    infoLayout.setVisibility(View.VISIBLE);
                } else if (texto.length() >= 300) {
                    informacion.setText(texto.substring(0, 300) + "...");
                    infoLayout.setVisibility(View.VISIBLE);
                }
            }

            // Elimina del texto los fragmentos entre corchetes (referencias)
            private String Limpiar(String s) {
                // Removes every span from '[' to the next ']', brackets included: "Rock[1][2]
                // band" becomes "Rock band". A '[' with no later ']' stays.
                StringBuilder str = new StringBuilder(s);
                for (int i = 0; i < str.length(); i++) {
                    // The indexOf guard ensures a ']' exists at or after i, so the inner while
                    // stops before running off the end.
                    if (str.charAt(i) == '[' && str.indexOf("]", i) >= 0) {
                        int j = 0;
                        while (str.charAt(i + j) != ']') {
                            j++;
                        }
                        // Counts the ']' itself so delete removes it too: for "[12]" at i, j stops
                        // at 3 on the ']', becomes 4, and four characters go.
                        j++;
                        str.delete(i, i + j);
                        // Steps back so the loop's i++ revisits the character that slid into
                        // position i, catching back-to-back references such as "[1][2]".
                        i--;
                    }
                }
                return str.toString();
            }
        });
        // Passes an empty string and the artist name to the controller; the returned albums become
        // the pager's pages.
        new ControllerDeezer("", artista.getNombre()).getArtistAlbum(new ResultListener<List<Album>>() {
            @Override
            public void finish(List<Album> Resultado) {
                ViewPager viewPager = findViewById(R.id.albumViewPager);
                viewPager.setAdapter(new ArtistAlbumAdapter(getSupportFragmentManager(),Resultado));
                // Opens the album on the current page; Resultado is the same list the adapter
                // pages through, so the indices match.
                viewPager.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        lanzarPlaylistAlbum(Resultado.get(viewPager.getCurrentItem()));
                    }
                });

            }
        });
    }

    /**
     * Sends the Album as a serializable extra under the key AlbumPlaylistActivity reads back in
     * onCreate.
     */
    private void lanzarPlaylistAlbum(Album album) {
        Intent intent = new Intent(this, AlbumPlaylistActivity.class);
        intent.putExtra(AlbumPlaylistActivity.KEY_QUERY, album);
        startActivity(intent);
    }

}

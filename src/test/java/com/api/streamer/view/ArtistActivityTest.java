/*
 * Checks ArtistActivity against the test server's artists, which are loaded before each test and
 * opened by index through abrir. Index 0, Queen, has a long extract, two albums and a follow
 * button; index 1 has a short extract, while indexes 3 and 2 hide the info box for different
 * reasons. The last test opens Queen with the server in two error states and expects the box
 * hidden and no albums.
 */
package com.api.streamer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.api.streamer.R;
import com.api.streamer.controller.ControllerDeezer;
import com.api.streamer.model.Artista;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArtistActivityTest {

    private final List<Artista> artistas = new ArrayList<>();

    @Before
    public void cargarArtistas() throws Exception {
        ServidorDePrueba.iniciar();
        new ControllerDeezer().getArtistas(artistas::addAll);
        ServidorDePrueba.esperar(() -> !artistas.isEmpty());
    }

    private ArtistActivity abrir(Artista artista) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArtistActivity.class)
                .putExtra(ArtistActivity.KEY_ARTISTA, artista);
        // setup() takes the activity through its creation lifecycle, so the requests made while it
        // is created have already started when it returns.
        return Robolectric.buildActivity(ArtistActivity.class, intent).setup().get();
    }

    @Test
    public void muestraTopExtractoLimpioDiscosYSeguir() throws Exception {
        ArtistActivity activity = abrir(artistas.get(0));
        TextView info = activity.findViewById(R.id.artistInfo);
        ViewPager discos = activity.findViewById(R.id.albumViewPager);
        // The extract and the albums come from separate replies, so both are awaited before
        // anything is asserted.
        ServidorDePrueba.esperar(() -> info.getText().length() > 0 && discos.getAdapter() != null);

        assertEquals("\uD83C\uDF0E Top 1", ((TextView) activity.findViewById(R.id.fans)).getText().toString());
        String texto = info.getText().toString();
        assertTrue(texto, texto.startsWith("Queen es una banda británica de rock formada en Londres en 1970"));
        assertTrue(texto, texto.contains("John Deacon un año después. Su música mezcla el rock duro con la ópera, el pop y el góspel, y"));
        // 303 is 300 characters plus the three dots, so a long extract is cut after 300
        // characters; the contains check above shows text from well into the extract is kept.
        assertEquals(303, texto.length());
        assertTrue(texto.endsWith("..."));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.infoRelative).getVisibility());
        assertEquals(2, discos.getAdapter().getCount());

        FloatingActionButton fab = activity.findViewById(R.id.fab);
        fab.performClick();
        ServidorDePrueba.esperar(() -> activity.findViewById(android.support.design.R.id.snackbar_text) != null);
        // The button's tag records which heart drawable it shows, which is how the test reads the
        // follow state.
        assertEquals(R.drawable.corazonlleno, fab.getTag());
        assertEquals("Ahora sigues a Queen", ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        fab.performClick();
        // The second click unfollows with no wait, so the heart toggles at once on each click.
        assertEquals(R.drawable.corazonvacio, fab.getTag());
    }

    @Test
    public void unExtractoCortoSeMuestraEnteroYSinPaginaOSinParrafoSeEscondeElRecuadro() throws Exception {
        ArtistActivity corto = abrir(artistas.get(1));
        TextView info = corto.findViewById(R.id.artistInfo);
        ServidorDePrueba.esperar(() -> info.getText().length() > 0);
        // A short extract is shown whole, with no trailing dots.
        assertEquals("Soda Stereo fue un trío argentino de rock formado en Buenos Aires en 1982.", info.getText().toString());

        ArtistActivity activity = abrir(artistas.get(3));
        // Waiting for GONE, not for text, since this artist's box is hidden and its text never
        // fills.
        ServidorDePrueba.esperar(() -> activity.findViewById(R.id.infoRelative).getVisibility() == View.GONE);
        assertFalse(((TextView) activity.findViewById(R.id.artistInfo)).getText().length() > 0);

        // Shakira's lead section holds only a table.
        ArtistActivity sinParrafo = abrir(artistas.get(2));
        ServidorDePrueba.esperar(() -> sinParrafo.findViewById(R.id.infoRelative).getVisibility() == View.GONE);
    }

    @Test
    public void conErrorOSinRedSeEscondeElRecuadroYNoHayDiscos() throws Exception {
        // The same checks run once for each state passed to conServidorEnError, 500 and then 0.
        for (int estado : new int[] {500, 0}) {
            ServidorDePrueba.conServidorEnError(estado, () -> {
                ArtistActivity activity = abrir(artistas.get(0));
                ViewPager discos = activity.findViewById(R.id.albumViewPager);
                ServidorDePrueba.esperar(() -> activity.findViewById(R.id.infoRelative).getVisibility() == View.GONE && discos.getAdapter() != null);
                // The pager still gets an adapter, with zero albums, so it is not left without
                // one.
                assertEquals(0, discos.getAdapter().getCount());
            });
        }
    }
}

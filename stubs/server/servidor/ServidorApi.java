/*
 * Replacement server for the web APIs that the app calls and that can't be reached here: the
 * Deezer API, Spanish Wikipedia's api.php (mobileview) and the YouTube Data API's search, all on
 * one port. It answers from the small catalogue in stubs/server/catalogo.json, in the JSON shapes
 * that the app's model classes read. The app reaches it through -Dapi.host (see DaoHelper).
 */
package servidor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Each request goes from atender to responder, which picks the route from the path and builds JSON
 * from the catalogue. Image and preview URLs are built on the request's Host header, so the app
 * fetches them from this same server.
 */
public class ServidorApi {

    /**
     * The catalogue is parsed once and never changed. Routes read its arrays "artistas",
     * "playlists", "albumes", "canciones", "generos" and "videos" and its object "paginas".
     */
    private final JsonObject catalogo;

    ServidorApi(JsonObject catalogo) {
        this.catalogo = catalogo;
    }

    /**
     * Starts the server on the loopback address; port 0 takes a free one.
     */
    public static HttpServer iniciar(int puerto) throws IOException {
        // The path is relative to the working directory, so the server must be started from the
        // project root. A missing file throws IOException before any port is bound.
        String texto = new String(Files.readAllBytes(Paths.get("stubs/server/catalogo.json")), StandardCharsets.UTF_8);
        ServidorApi api = new ServidorApi(new JsonParser().parse(texto).getAsJsonObject());
        HttpServer servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), puerto), 0);
        // A single context on "/" sends every path to atender, which does its own routing.
        servidor.createContext("/", api::atender);
        servidor.start();
        return servidor;
    }

    /**
     * Usage: ServidorApi PUERTO
     */
    public static void main(String[] args) throws IOException {
        HttpServer servidor = iniciar(Integer.parseInt(args[0]));
        System.out.println("Escuchando en http://" + servidor.getAddress().getHostString() + ":" + servidor.getAddress().getPort());
    }

    private void atender(HttpExchange intercambio) throws IOException {
        // Dropping the leading slash turns "/search/track" into "search/track", the form that the
        // route strings below compare against.
        String ruta = intercambio.getRequestURI().getPath().substring(1);
        // The raw query is split on & and = before each part is decoded, so encoded & or = inside
        // a value do not split it.
        Map<String, String> parametros = parametros(intercambio.getRequestURI().getRawQuery());
        String host = "http://" + intercambio.getRequestHeaders().getFirst("Host");
        byte[] cuerpo = responder(ruta, parametros, host).toString().getBytes(StandardCharsets.UTF_8);
        intercambio.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // The status is always 200, even for error bodies, which signal failure only through their
        // "error" object. The length counts UTF-8 bytes, not characters.
        intercambio.sendResponseHeaders(200, cuerpo.length);
        try (OutputStream salida = intercambio.getResponseBody()) {
            salida.write(cuerpo);
        }
    }

    /**
     * List routes return {"data": [...]}. Unknown paths and ids return error objects, and the
     * Wikipedia and YouTube routes return shapes of their own.
     */
    JsonObject responder(String ruta, Map<String, String> parametros, String host) {
        String[] partes = ruta.split("/");
        // Lowercasing q here, with contiene lowercasing the texts, makes matching ignore case. An
        // absent q becomes "", which matches nothing.
        String q = parametros.getOrDefault("q", "").toLowerCase(Locale.ROOT);
        JsonArray data = new JsonArray();
        if (ruta.equals("chart/artist/artists")) {
            JsonArray artistas = catalogo.getAsJsonArray("artistas");
            for (int i = 0; i < artistas.size(); i++) {
                JsonObject artista = artista(artistas.get(i).getAsJsonObject(), host);
                // Positions are 1-based in catalogue order, so the third artist gets position 3.
                artista.addProperty("position", i + 1);
                data.add(artista);
            }
        } else if (ruta.equals("chart/0/playlists")) {
            for (JsonElement playlist : catalogo.getAsJsonArray("playlists")) {
                data.add(playlist(playlist.getAsJsonObject(), host));
            }
        } else if (partes.length == 3 && partes[2].equals("tracks") && partes[0].equals("playlist")) {
            JsonObject playlist = buscar("playlists", partes[1]);
            if (playlist == null) {
                return error("playlist " + partes[1]);
            }
            for (JsonElement id : playlist.getAsJsonArray("canciones")) {
                // Songs come out in the order of the playlist's id list, not the catalogue's
                // order.
                data.add(cancion(buscar("canciones", id.getAsString()), host));
            }
        } else if (partes.length == 3 && partes[2].equals("tracks") && partes[0].equals("album")) {
            if (buscar("albumes", partes[1]) == null) {
                return error("album " + partes[1]);
            }
            // An album's songs are found by scanning every song for an "album" field equal to the
            // album id, so they keep catalogue order.
            for (JsonElement cancion : catalogo.getAsJsonArray("canciones")) {
                if (cancion.getAsJsonObject().get("album").getAsString().equals(partes[1])) {
                    data.add(cancion(cancion.getAsJsonObject(), host));
                }
            }
        } else if (ruta.equals("search/track")) {
            for (JsonElement elemento : catalogo.getAsJsonArray("canciones")) {
                JsonObject cancion = cancion(elemento.getAsJsonObject(), host);
                // The song is enriched first because its artist and album names exist only after
                // cancion resolves the ids. A song matches if q appears in its short title, artist
                // name or album title.
                if (contiene(q, cancion.get("title_short"), cancion.getAsJsonObject("artist").get("name"), cancion.getAsJsonObject("album").get("title"))) {
                    data.add(cancion);
                }
            }
        } else if (ruta.equals("search/album")) {
            for (JsonElement elemento : catalogo.getAsJsonArray("albumes")) {
                JsonObject album = elemento.getAsJsonObject();
                // An album matches on its own title or on its artist's name, looked up through the
                // album's "artista" id.
                if (contiene(q, album.get("title"), buscar("artistas", album.get("artista").getAsString()).get("name"))) {
                    data.add(album(album, host));
                }
            }
        } else if (ruta.equals("genre")) {
            JsonArray generos = catalogo.getAsJsonArray("generos");
            for (int i = 0; i < generos.size(); i++) {
                JsonObject genero = new JsonObject();
                genero.add("name", generos.get(i));
                // Genre pictures are named by zero-based index, so the first genre gets
                // /img/genre/0.jpg.
                genero.addProperty("picture_medium", host + "/img/genre/" + i + ".jpg");
                data.add(genero);
            }
        } else if (ruta.equals("w/api.php")) {
            return wikipedia(parametros.get("page"));
        } else if (ruta.equals("youtube/v3/search")) {
            return youtube(q);
        } else {
            return error(ruta);
        }
        JsonObject respuesta = new JsonObject();
        respuesta.add("data", data);
        return respuesta;
    }

    /**
     * The page is looked up by exact title. A found page comes back as one section with id 0
     * holding the whole text; an unknown title gets a missingtitle error instead.
     */
    private JsonObject wikipedia(String titulo) {
        JsonElement texto = catalogo.getAsJsonObject("paginas").get(titulo);
        JsonObject respuesta = new JsonObject();
        if (texto == null) {
            JsonObject error = new JsonObject();
            error.addProperty("code", "missingtitle");
            error.addProperty("info", "The page you specified doesn't exist.");
            respuesta.add("error", error);
            return respuesta;
        }
        JsonObject seccion = new JsonObject();
        seccion.addProperty("id", 0);
        seccion.add("text", texto);
        JsonArray secciones = new JsonArray();
        secciones.add(seccion);
        JsonObject mobileview = new JsonObject();
        mobileview.add("sections", secciones);
        respuesta.add("mobileview", mobileview);
        return respuesta;
    }

    /**
     * The catalogue's video whose title holds the most words of q; the first one on a tie, and none
     * when no title holds any.
     */
    private JsonObject youtube(String q) {
        // mejorCuenta starts at 0 and the comparison is strict, so a video with no matching word
        // is never chosen and the earlier video wins a tie.
        JsonObject mejor = null;
        int mejorCuenta = 0;
        for (JsonElement elemento : catalogo.getAsJsonArray("videos")) {
            JsonObject video = elemento.getAsJsonObject();
            // Padding the title with spaces makes each word match whole. For q "bohemian rhapsody"
            // and title "Queen - Bohemian Rhapsody", the padded " queen - bohemian rhapsody "
            // holds both " bohemian " and " rhapsody ", giving a count of 2; "love" would not
            // match "lovely".
            String titulo = " " + video.get("title").getAsString().toLowerCase(Locale.ROOT) + " ";
            int cuenta = 0;
            for (String palabra : q.split("\\s+")) {
                // Leading whitespace in q yields an empty first token from split, which the
                // isEmpty check skips.
                if (!palabra.isEmpty() && titulo.contains(" " + palabra + " ")) {
                    cuenta++;
                }
            }
            if (cuenta > mejorCuenta) {
                mejor = video;
                mejorCuenta = cuenta;
            }
        }
        // items holds one entry when a video was chosen and is empty otherwise.
        JsonArray items = new JsonArray();
        if (mejor != null) {
            JsonObject id = new JsonObject();
            id.addProperty("kind", "youtube#video");
            id.add("videoId", mejor.get("videoId"));
            JsonObject item = new JsonObject();
            item.add("id", id);
            items.add(item);
        }
        JsonObject respuesta = new JsonObject();
        respuesta.add("items", items);
        return respuesta;
    }

    private JsonObject artista(JsonObject artista, String host) {
        // The deep copy keeps the added picture fields out of the shared catalogue entry.
        JsonObject salida = artista.deepCopy();
        String id = artista.get("id").getAsString();
        salida.addProperty("picture_medium", host + "/img/artist/" + id + "/250x250.jpg");
        salida.addProperty("picture_xl", host + "/img/artist/" + id + "/1000x1000.jpg");
        return salida;
    }

    private JsonObject album(JsonObject album, String host) {
        String id = album.get("id").getAsString();
        JsonObject salida = new JsonObject();
        salida.add("id", album.get("id"));
        salida.add("title", album.get("title"));
        salida.addProperty("cover_medium", host + "/img/album/" + id + "/250x250.jpg");
        salida.addProperty("cover_xl", host + "/img/album/" + id + "/1000x1000.jpg");
        // Unlike the cover URLs, tracklist is built on the fixed api.deezer.com address and not on
        // the request's host.
        salida.addProperty("tracklist", "https://api.deezer.com/album/" + id + "/tracks");
        return salida;
    }

    private JsonObject playlist(JsonObject playlist, String host) {
        String id = playlist.get("id").getAsString();
        JsonObject salida = new JsonObject();
        salida.add("id", playlist.get("id"));
        salida.add("title", playlist.get("title"));
        salida.addProperty("picture_medium", host + "/img/playlist/" + id + "/250x250.jpg");
        salida.addProperty("tracklist", "https://api.deezer.com/playlist/" + id + "/tracks");
        return salida;
    }

    private JsonObject cancion(JsonObject cancion, String host) {
        String id = cancion.get("id").getAsString();
        JsonObject album = buscar("albumes", cancion.get("album").getAsString());
        // The song is copied before its "album" id is replaced by an album object and an "artist"
        // object is added, found through the album's "artista" id.
        JsonObject salida = cancion.deepCopy();
        salida.addProperty("preview", host + "/preview/" + id + ".mp3");
        salida.addProperty("link", "https://www.deezer.com/track/" + id);
        salida.add("album", album(album, host));
        salida.add("artist", artista(buscar("artistas", album.get("artista").getAsString()), host));
        return salida;
    }

    /**
     * The search is linear and compares ids as strings. The first match wins and null means
     * absent.
     */
    private JsonObject buscar(String lista, String id) {
        for (JsonElement elemento : catalogo.getAsJsonArray(lista)) {
            if (elemento.getAsJsonObject().get("id").getAsString().equals(id)) {
                return elemento.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Whether q, not empty, stands in any of the texts, ignoring case.
     */
    private static boolean contiene(String q, JsonElement... textos) {
        for (JsonElement texto : textos) {
            // Since every string contains "", the empty check is what keeps an empty query from
            // matching everything.
            if (!q.isEmpty() && texto.getAsString().toLowerCase(Locale.ROOT).contains(q)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject error(String que) {
        JsonObject error = new JsonObject();
        error.addProperty("type", "DataException");
        error.addProperty("message", "no data: " + que);
        error.addProperty("code", 800);
        JsonObject respuesta = new JsonObject();
        respuesta.add("error", error);
        return respuesta;
    }

    private static Map<String, String> parametros(String query) throws UnsupportedEncodingException {
        Map<String, String> parametros = new HashMap<>();
        if (query != null) {
            for (String par : query.split("&")) {
                int igual = par.indexOf('=');
                // Pairs without '=' or with an empty name are skipped. A repeated name keeps its
                // last value, and URLDecoder turns '+' into a space.
                if (igual > 0) {
                    parametros.put(URLDecoder.decode(par.substring(0, igual), "UTF-8"), URLDecoder.decode(par.substring(igual + 1), "UTF-8"));
                }
            }
        }
        return parametros;
    }
}

package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for AMap's web services (restapi.amap.com), which the served AMap search jar calls for
 * geocoding, reverse geocoding and POI search. On a device of SDK 28 and up the jar speaks HTTPS, so
 * this listens on 127.0.0.1:443 with a certificate for restapi.amap.com (stubs/server/amap.p12, made
 * with keytool), which {@link #trust} makes this JVM trust. The places are stubs/server/data/places.json:
 * reverse geocoding names the nearest one, geocoding and POI search find them by name. The jar's key
 * check (iasdkauth) is answered as the service answers a valid key; no key is made or read.
 */
final class MapService {

    static final int PORT = 443;
    private static final String STORE = "amap.p12";
    private static final char[] PASSWORD = "stubserver".toCharArray();

    private final State state;

    private MapService(State state) {
        this.state = state;
    }

    /** Makes this JVM's default trust store the stand-in's certificate (before any TLS is set up). */
    static void trust(Path dir) {
        if (!Files.exists(dir.resolve(STORE))) {
            return;
        }
        System.setProperty("javax.net.ssl.trustStore", dir.resolve(STORE).toAbsolutePath().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /** The listener, or null when the server's directory has no certificate for it (a test's own data). */
    static HttpsServer create(State state, ExecutorService executor) throws IOException {
        if (!Files.exists(state.dir().resolve(STORE))) {
            return null;
        }
        SSLContext tls;
        try (InputStream in = new FileInputStream(state.dir().resolve(STORE).toFile())) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, PASSWORD);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, PASSWORD);
            tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            // the JDK's TLS sets up its named groups once, on the first engine: now, before a Robolectric sandbox puts
            // Conscrypt first among the providers, whose EC parameters fail the binary-field curves
            tls.createSSLEngine();
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        MapService service = new MapService(state);
        server.createContext("/", service::handle);
        server.setExecutor(executor);
        return server;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = StubServer.readAll(ex.getRequestBody());
            JsonObject answer;
            if (path.endsWith("/iasdkauth")) {
                // the jar's own sealed report of the app: the service answers a valid key with status 1
                answer = ok();
            } else {
                Map<String, String> p = params(ex.getRequestURI().getRawQuery());
                p.putAll(params(new String(body, StandardCharsets.UTF_8)));
                System.out.println("[stub AMap] " + path + " " + p);
                if (path.endsWith("/geocode/regeo")) {
                    answer = regeo(p);
                } else if (path.endsWith("/geocode/geo")) {
                    answer = geo(p);
                } else if (path.endsWith("/place/text") || path.endsWith("/place/around")) {
                    answer = poi(p);
                } else {
                    answer = new JsonObject();
                    answer.addProperty("status", "0");
                    answer.addProperty("info", "SERVICE_NOT_AVAILABLE");
                    answer.addProperty("infocode", "10012");
                }
            }
            StubServer.send(ex, 200, "application/json", answer.toString());
        } catch (Exception e) {
            e.printStackTrace();
            StubServer.send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    /** {location: "lng,lat"}: the nearest place, as regeocode {formatted_address, addressComponent}. */
    private JsonObject regeo(Map<String, String> p) throws IOException {
        double[] at = lngLat(p.get("location"));
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement e : places()) {
            JsonObject place = e.getAsJsonObject();
            double d = distance(at, place);
            if (d < best) {
                best = d;
                nearest = place;
            }
        }
        JsonObject answer = ok();
        JsonObject regeocode = new JsonObject();
        regeocode.addProperty("formatted_address", nearest == null ? "" : address(nearest));
        JsonObject component = new JsonObject();
        if (nearest != null) {
            addArea(component, nearest);
        }
        regeocode.add("addressComponent", component);
        regeocode.add("pois", new JsonArray());
        regeocode.add("roads", new JsonArray());
        regeocode.add("roadinters", new JsonArray());
        regeocode.add("aois", new JsonArray());
        answer.add("regeocode", regeocode);
        return answer;
    }

    /** {address, city}: the places whose name or address holds the address, as geocodes. */
    private JsonObject geo(Map<String, String> p) throws IOException {
        JsonArray geocodes = new JsonArray();
        for (JsonObject place : matching(p.get("address"), p.get("city"))) {
            JsonObject g = new JsonObject();
            g.addProperty("formatted_address", address(place));
            addArea(g, place);
            g.addProperty("location", location(place));
            g.addProperty("level", "兴趣点");
            geocodes.add(g);
        }
        JsonObject answer = ok();
        answer.addProperty("count", String.valueOf(geocodes.size()));
        answer.add("geocodes", geocodes);
        return answer;
    }

    /** {keywords, city, offset, page}: the places whose name holds the keywords, a page of them, as pois. */
    private JsonObject poi(Map<String, String> p) throws IOException {
        List<JsonObject> found = matching(p.get("keywords"), p.get("city"));
        int size = p.get("offset") == null ? 20 : Integer.parseInt(p.get("offset"));
        int page = p.get("page") == null ? 1 : Math.max(1, Integer.parseInt(p.get("page")));
        JsonArray pois = new JsonArray();
        for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
            JsonObject place = found.get(i);
            JsonObject poi = new JsonObject();
            poi.addProperty("id", str(place, "id"));
            poi.addProperty("name", str(place, "name"));
            poi.addProperty("type", str(place, "type"));
            poi.addProperty("address", str(place, "address"));
            poi.addProperty("location", location(place));
            poi.addProperty("pname", str(place, "province"));
            poi.addProperty("cityname", str(place, "city"));
            poi.addProperty("adname", str(place, "district"));
            poi.addProperty("citycode", str(place, "citycode"));
            poi.addProperty("adcode", str(place, "adcode"));
            pois.add(poi);
        }
        JsonObject answer = ok();
        answer.addProperty("count", String.valueOf(found.size()));
        answer.add("pois", pois);
        return answer;
    }

    /** Places whose name (or address) holds the text, in the given city (name, citycode or adcode) when one is given. */
    private List<JsonObject> matching(String text, String city) throws IOException {
        List<JsonObject> found = new ArrayList<>();
        if (text == null || text.trim().isEmpty()) {
            return found;
        }
        for (JsonElement e : places()) {
            JsonObject place = e.getAsJsonObject();
            boolean inCity = city == null || city.isEmpty() || city.equals(str(place, "citycode"))
                    || city.equals(str(place, "adcode")) || str(place, "city").startsWith(city);
            if (inCity && (str(place, "name").contains(text.trim()) || (str(place, "city") + str(place, "district")
                    + str(place, "address") + str(place, "name")).contains(text.trim()))) {
                found.add(place);
            }
        }
        return found;
    }

    private JsonArray places() throws IOException {
        return state.data("places.json").getAsJsonArray();
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("status", "1");
        o.addProperty("info", "OK");
        o.addProperty("infocode", "10000");
        return o;
    }

    private static String location(JsonObject place) {
        return place.get("lng").getAsDouble() + "," + place.get("lat").getAsDouble();
    }

    private static double[] lngLat(String location) {
        String[] parts = location == null ? new String[0] : location.split(",");
        return parts.length < 2 ? new double[] {0, 0} : new double[] {Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
    }

    /** Squared degrees, the longitude scaled by the latitude: enough to tell the nearest of a few places. */
    private static double distance(double[] lngLat, JsonObject place) {
        double dLat = place.get("lat").getAsDouble() - lngLat[1];
        double dLng = (place.get("lng").getAsDouble() - lngLat[0]) * Math.cos(Math.toRadians(lngLat[1]));
        return dLat * dLat + dLng * dLng;
    }

    /** The place's full address: province, district, street address and name. */
    private static String address(JsonObject place) {
        return str(place, "province") + str(place, "district") + str(place, "address") + str(place, "name");
    }

    /** The place's country, province, city and district, with their codes, as regeocode and geocode give them. */
    private static void addArea(JsonObject target, JsonObject place) {
        target.addProperty("country", "中国");
        target.addProperty("province", str(place, "province"));
        target.addProperty("city", str(place, "city"));
        target.addProperty("citycode", str(place, "citycode"));
        target.addProperty("district", str(place, "district"));
        target.addProperty("adcode", str(place, "adcode"));
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) ? o.get(field).getAsString() : "";
    }

    private static Map<String, String> params(String raw) throws IOException {
        Map<String, String> p = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return p;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return p;
    }
}

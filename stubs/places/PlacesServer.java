// Stand-in for the Places nearby-search web API (a Google server that can't be had here): a small
// HTTP server on this machine that answers /maps/api/place/nearbysearch/json from a places file,
// in the reply's JSON shape. Run: PlacesServer <places.json> [port]
package places;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PlacesServer {
    private static final double EARTH_RADIUS_METRES = 6371000;
    private final JsonArray places;
    private final HttpServer server;

    /**
     * Each place of the file: name, vicinity, rating (optional), geometry.location.lat/lng, types
     * (place types) and keywords (words it is found by besides its name and types).
     */
    public PlacesServer(String placesFile, int port) throws IOException {
        places = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(placesFile)),
                StandardCharsets.UTF_8)).getAsJsonArray();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/maps/api/place/nearbysearch/json", this::answer);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The places within radius metres of location, of the type and matching the keyword, if given. */
    private void answer(HttpExchange exchange) throws IOException {
        // Any key parameter is ignored here, whereas the real nearby search refuses a request
        // without a valid key.
        Map<String, String> query = new HashMap<>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
        }
        String[] location = query.get("location").split(",");
        double latitude = Double.parseDouble(location[0]);
        double longitude = Double.parseDouble(location[1]);
        double radius = Double.parseDouble(query.get("radius"));
        String type = query.getOrDefault("type", "");
        String keyword = query.getOrDefault("keyword", "").toLowerCase(Locale.ROOT);
        // Every match goes into one reply in file order. The real service ranks results by
        // prominence and pages them twenty at a time with a next_page_token.
        JsonArray results = new JsonArray();
        for (JsonElement element : places) {
            JsonObject place = element.getAsJsonObject();
            JsonObject at = place.getAsJsonObject("geometry").getAsJsonObject("location");
            String words = (place.get("name") + " " + place.get("types") + " " + place.get("keywords"))
                    .toLowerCase(Locale.ROOT);
            boolean matches = distance(latitude, longitude, at.get("lat").getAsDouble(), at.get("lng").getAsDouble()) <= radius
                    && (type.isEmpty() || words.contains("\"" + type + "\""));
            for (String word : keyword.split("\\s+")) {
                matches &= words.contains(word);
            }
            if (matches) {
                results.add(place);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("results", results);
        reply.addProperty("status", results.size() > 0 ? "OK" : "ZERO_RESULTS");
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Great-circle distance in metres. */
    static double distance(double latitude1, double longitude1, double latitude2, double longitude2) {
        double dLat = Math.toRadians(latitude2 - latitude1);
        double dLng = Math.toRadians(longitude2 - longitude1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(latitude1))
                * Math.cos(Math.toRadians(latitude2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.sqrt(a));
    }

    public static void main(String[] args) throws IOException {
        PlacesServer server = new PlacesServer(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 8089);
        System.out.println("Places stand-in serving " + args[0] + " at " + server.url());
    }
}

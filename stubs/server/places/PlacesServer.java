/*
 * Only the input or address parameter is read; the API key the real services require is ignored,
 * so no request is denied.
 */
package places;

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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Google's Places autocomplete and geocoding services, which can't be had here. It
 * answers the two requests the app sends from the cities in cities.tsv (name, country, latitude,
 * longitude) on a free loopback port, and points the app at itself through the maps.api property.
 */
public final class PlacesServer {

    private final List<String[]> cities = new ArrayList<>();
    private final HttpServer server;

    private PlacesServer() throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/server/places/cities.tsv"), StandardCharsets.UTF_8)) {
            cities.add(line.split("\t"));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/maps/api/place/autocomplete/json", exchange -> answer(exchange, true));
        server.createContext("/maps/api/geocode/json", exchange -> answer(exchange, false));
        server.start();
        System.setProperty("maps.api", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts the server; stop() ends it. */
    public static PlacesServer start() throws IOException {
        return new PlacesServer();
    }

    public void stop() {
        server.stop(0);
    }

    /** The cities whose name starts with the input, case ignored. */
    private JSONObject autocomplete(HttpExchange exchange) throws JSONException {
        String input = parameter(exchange, "input").toLowerCase();
        JSONArray predictions = new JSONArray();
        for (String[] city : cities) {
            // An empty or missing input matches every city, where the real service answers
            // INVALID_REQUEST.
            if (city[0].toLowerCase().startsWith(input)) {
                predictions.put(new JSONObject()
                        .put("description", city[0] + ", " + city[1])
                        .put("terms", new JSONArray()
                                .put(new JSONObject().put("value", city[0]))
                                .put(new JSONObject().put("value", city[1]))));
            }
        }
        return new JSONObject().put("status", predictions.length() > 0 ? "OK" : "ZERO_RESULTS")
                .put("predictions", predictions);
    }

    /** The first city whose "name, country" or name equals the address. */
    private JSONObject geocode(HttpExchange exchange) throws JSONException {
        String address = parameter(exchange, "address");
        JSONArray results = new JSONArray();
        for (String[] city : cities) {
            if (address.equals(city[0] + ", " + city[1]) || address.equals(city[0])) {
                // Results hold only geometry.location and stop at the first match; the real
                // service adds address fields and may return several.
                results.put(new JSONObject().put("geometry", new JSONObject().put("location",
                        new JSONObject().put("lat", Double.parseDouble(city[2])).put("lng", Double.parseDouble(city[3])))));
                break;
            }
        }
        return new JSONObject().put("status", results.length() > 0 ? "OK" : "ZERO_RESULTS").put("results", results);
    }

    private static String parameter(HttpExchange exchange, String name) {
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts[0].equals(name) && parts.length == 2) {
                return URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private void answer(HttpExchange exchange, boolean autocomplete) throws IOException {
        byte[] bytes;
        try {
            bytes = (autocomplete ? autocomplete(exchange) : geocode(exchange)).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

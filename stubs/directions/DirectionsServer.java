/* Stand-in for the Google Directions web service: answers each request with a straight route from origin to destination. */
package directions;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class DirectionsServer {

    private static final double EARTH_RADIUS = 6371000;
    private static final int STEPS = 4;
    /** Metres per second for each mode. */
    private static final Map<String, Double> SPEEDS = Map.of("driving", 50 / 3.6, "transit", 30 / 3.6, "walking", 5 / 3.6);

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", DirectionsServer::answer);
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] nameValue = pair.split("=", 2);
            params.put(nameValue[0], URLDecoder.decode(nameValue.length > 1 ? nameValue[1] : "", StandardCharsets.UTF_8));
        }
        String json;
        try {
            // Origin and destination must be lat,lng pairs here, and no key parameter is checked;
            // the real service also accepts addresses and place IDs.
            double[] from = point(params, "origin"), to = point(params, "destination");
            long distance = Math.round(haversine(from, to));
            double speed = SPEEDS.getOrDefault(params.get("mode"), SPEEDS.get("driving"));
            // Unlike the real service, the route is a straight line split into STEPS parts, each
            // leg gives only numeric distance in metres and duration in seconds with no text, and
            // bicycling is timed at driving speed.
            json = "{\"status\":\"OK\",\"routes\":[{\"overview_polyline\":{\"points\":\"" + encode(from, to).replace("\\", "\\\\")
                    + "\"},\"legs\":[{\"distance\":{\"value\":" + distance + "},\"duration\":{\"value\":" + Math.round(distance / speed) + "}}]}]}";
        } catch (IllegalArgumentException e) {
            json = "{\"status\":\"INVALID_REQUEST\",\"error_message\":\"" + e.getMessage() + "\",\"routes\":[]}";
        }
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static double[] point(Map<String, String> params, String name) {
        String[] latLng = params.getOrDefault(name, "").split(",");
        try {
            return new double[]{Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1])};
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("Missing or unreadable " + name + ": give it as lat,lng.");
        }
    }

    private static double haversine(double[] from, double[] to) {
        double dLat = Math.toRadians(to[0] - from[0]), dLng = Math.toRadians(to[1] - from[1]);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(from[0])) * Math.cos(Math.toRadians(to[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
    }

    /** The straight path in STEPS equal parts, in the encoded polyline format. */
    private static String encode(double[] from, double[] to) {
        StringBuilder out = new StringBuilder();
        long[] previous = new long[2];
        for (int i = 0; i <= STEPS; i++) {
            for (int k = 0; k < 2; k++) {
                long value = Math.round((from[k] + (to[k] - from[k]) * i / STEPS) * 1e5);
                long delta = value - previous[k];
                previous[k] = value;
                for (delta = delta < 0 ? ~(delta << 1) : delta << 1; delta >= 0x20; delta >>= 5) {
                    out.append((char) ((0x20 | (delta & 0x1f)) + 63));
                }
                out.append((char) (delta + 63));
            }
        }
        return out.toString();
    }
}

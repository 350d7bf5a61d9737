/*
 * Runs one Directions request as an AsyncTask. onPreExecute reports the start, and doInBackground
 * fetches the address a subclass builds and parses the JSON into Route objects. onPostExecute then
 * reports either every route with the index of the shortest by distance, or the stored error. The
 * error field carries a failure from the worker thread to the main thread: routes are null exactly
 * when a failure was caught, because parse otherwise returns a list. Cancelling the task reports
 * onRoutingCancelled instead.
 */
package com.zenvinex.findroute.locationsearch.routefinder.gpsroutefindernew.findroute.directionactivitys;

import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks the Directions web service for routes off the main thread and hands the answer to the
 * RoutingListener on the main thread.
 */
public abstract class AbstractRouting extends AsyncTask<Void, Void, List<Route>> {

    public enum TravelMode {
        DRIVING("driving"), TRANSIT("transit"), WALKING("walking");

        final String value;

        TravelMode(String value) {
            this.value = value;
        }
    }

    private final RoutingListener listener;
    /**
     * Written only on the path where doInBackground returns null; AsyncTask's callback ordering
     * makes the write visible in onPostExecute.
     */
    private RouteException error;

    protected AbstractRouting(RoutingListener listener) {
        this.listener = listener;
    }

    /** The whole request address. */
    protected abstract String constructURL();

    @Override
    protected void onPreExecute() {
        listener.onRoutingStart();
    }

    @Override
    protected List<Route> doInBackground(Void... voids) {
        try (InputStream in = new URL(constructURL()).openStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            return parse(body.toString("UTF-8"));
        } catch (RouteException e) {
            error = e;
        } catch (IOException | JSONException e) {
            error = new RouteException(e.getMessage());
        }
        return null;
    }

    @Override
    protected void onPostExecute(List<Route> routes) {
        if (routes == null) {
            listener.onRoutingFailure(error);
            return;
        }
        // Ties keep the earlier route, so distances 900, 700, 700 give index 1; an empty list
        // gives index 0.
        int shortest = 0;
        for (int i = 1; i < routes.size(); i++) {
            if (routes.get(i).getDistanceValue() < routes.get(shortest).getDistanceValue()) {
                shortest = i;
            }
        }
        listener.onRoutingSuccess(routes, shortest);
    }

    @Override
    protected void onCancelled() {
        listener.onRoutingCancelled();
    }

    static List<Route> parse(String json) throws JSONException, RouteException {
        JSONObject answer = new JSONObject(json);
        String status = answer.getString("status");
        if (!"OK".equals(status)) {
            // For example, status REQUEST_DENIED with error_message "The key is invalid." gives
            // "REQUEST_DENIED: The key is invalid.".
            throw new RouteException(status + ": " + answer.optString("error_message"));
        }
        JSONArray routes = answer.getJSONArray("routes");
        List<Route> result = new ArrayList<>();
        for (int i = 0; i < routes.length(); i++) {
            JSONObject route = routes.getJSONObject(i);
            JSONArray legs = route.getJSONArray("legs");
            // Sums metres and seconds over every leg, but the path comes only from the overview
            // polyline, not from per-leg steps.
            int distance = 0, duration = 0;
            for (int j = 0; j < legs.length(); j++) {
                distance += legs.getJSONObject(j).getJSONObject("distance").getInt("value");
                duration += legs.getJSONObject(j).getJSONObject("duration").getInt("value");
            }
            result.add(new Route(decodePolyline(route.getJSONObject("overview_polyline").getString("points")), distance, duration));
        }
        return result;
    }

    /** Decodes the encoded polyline format: zig-zag deltas of 1e-5 degrees in 5-bit chunks. */
    static List<LatLng> decodePolyline(String encoded) {
        List<LatLng> points = new ArrayList<>();
        int index = 0, lat = 0, lng = 0;
        while (index < encoded.length()) {
            int[] delta = new int[2];
            for (int k = 0; k < 2; k++) {
                int shift = 0, result = 0, b;
                do {
                    // Each character is offset by 63; bit 0x20 means another chunk follows, and
                    // the 5-bit chunks fill result from the low bits up.
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // The lowest bit is the sign: result 3 gives ~1 = -2, and result 2 gives 1.
                delta[k] = (result & 1) != 0 ? ~(result >> 1) : result >> 1;
            }
            lat += delta[0];
            lng += delta[1];
            // lat and lng are running totals of integer 1e-5 degree steps, so each point is the
            // previous one plus its deltas.
            points.add(new LatLng(lat / 1e5, lng / 1e5));
        }
        return points;
    }
}

/*
 * Holds one parsed route: its decoded path and its totals over all legs, in metres and seconds, as
 * AbstractRouting.parse fills them. onPostExecute compares distanceValue to pick the shortest
 * route.
 */
package com.zenvinex.findroute.locationsearch.routefinder.gpsroutefindernew.findroute.directionactivitys;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class Route {

    private final List<LatLng> points;
    private final int distanceValue;
    private final int durationValue;

    /** The route's path, its distance in metres and its duration in seconds. */
    public Route(List<LatLng> points, int distanceValue, int durationValue) {
        this.points = points;
        this.distanceValue = distanceValue;
        this.durationValue = durationValue;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getDistanceValue() {
        return distanceValue;
    }

    public int getDurationValue() {
        return durationValue;
    }
}

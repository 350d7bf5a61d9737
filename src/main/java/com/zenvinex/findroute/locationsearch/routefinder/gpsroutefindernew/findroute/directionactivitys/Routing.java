/*
 * Turns a Builder's settings into a Directions request address and runs it through
 * AbstractRouting. Routing keeps a reference to the Builder itself and reads its fields only when
 * constructURL runs on the worker thread.
 */
package com.zenvinex.findroute.locationsearch.routefinder.gpsroutefindernew.findroute.directionactivitys;

import com.google.android.gms.maps.model.LatLng;

/** One request to the Directions web service; the base address is the system property directions.url. */
public class Routing extends AbstractRouting {

    private final Builder request;

    private Routing(Builder request) {
        super(request.listener);
        this.request = request;
    }

    @Override
    protected String constructURL() {
        // Both waypoints must be set before the task executes, or this line throws
        // NullPointerException. For example, origin (0,0) and destination (0.09,0), driving, gives
        // "?origin=0.0,0.0&destination=0.09,0.0&mode=driving&alternatives=false".
        return System.getProperty("directions.url", "https://maps.googleapis.com/maps/api/directions/json")
                + "?origin=" + request.origin.latitude + "," + request.origin.longitude
                + "&destination=" + request.destination.latitude + "," + request.destination.longitude
                + "&mode=" + request.travelMode.value + "&alternatives=" + request.alternativeRoutes + "&key=" + request.key;
    }

    public static class Builder {
        private String key;
        /**
         * Defaults are driving and alternatives=false unless the setters are called.
         */
        private TravelMode travelMode = TravelMode.DRIVING;
        private RoutingListener listener;
        private boolean alternativeRoutes;
        private LatLng origin, destination;

        public Builder key(String key) {
            this.key = key;
            return this;
        }

        public Builder travelMode(TravelMode travelMode) {
            this.travelMode = travelMode;
            return this;
        }

        public Builder withListener(RoutingListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder alternativeRoutes(boolean alternativeRoutes) {
            this.alternativeRoutes = alternativeRoutes;
            return this;
        }

        public Builder waypoints(LatLng origin, LatLng destination) {
            this.origin = origin;
            this.destination = destination;
            return this;
        }

        public Routing build() {
            return new Routing(this);
        }
    }
}

package com.zenvinex.findroute.locationsearch.routefinder.gpsroutefindernew.findroute.directionactivitys;

import java.util.List;

public interface RoutingListener {

    /**
     * Called on the main thread with the service status text or the IO or JSON error message.
     */
    void onRoutingFailure(RouteException e);

    void onRoutingStart();

    /** Called with every route found and the index of the shortest of them. */
    void onRoutingSuccess(List<Route> route, int shortestRouteIndex);

    void onRoutingCancelled();
}

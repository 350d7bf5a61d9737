/*
 * Carries a routing failure message to RoutingListener.onRoutingFailure.
 */
package com.zenvinex.findroute.locationsearch.routefinder.gpsroutefindernew.findroute.directionactivitys;

public class RouteException extends Exception {

    public RouteException(String message) {
        super(message);
    }
}

/* Stand-in for Google Maps, which no registry here serves. */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {

    private final List<PolylineOptions> map;
    private final PolylineOptions options;

    /** A polyline drawn on a map that keeps its polylines in the given list. */
    public Polyline(List<PolylineOptions> map, PolylineOptions options) {
        this.map = map;
        this.options = options;
    }

    public void remove() {
        map.remove(options);
    }
}

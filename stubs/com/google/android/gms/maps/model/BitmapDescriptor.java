/* Stand-in for Google Maps, which no registry here serves. */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    /** The default marker's hue, in degrees. */
    public final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}

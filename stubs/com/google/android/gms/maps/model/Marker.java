/* Stand-in for Google Maps, which no registry here serves. */
package com.google.android.gms.maps.model;

public final class Marker {
}

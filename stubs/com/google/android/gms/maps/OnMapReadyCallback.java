/* Stand-in for Google Maps, which no registry serves: it draws nothing, it keeps what it is given. */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}

/*
 * Lets the user pick an origin and a destination with two Places autocomplete widgets, or take the
 * origin from the device's location, then requests a route and draws it on a map with its travel
 * time and distance. onCreate wires the views and autocomplete listeners, asks for the map
 * asynchronously and registers network and GPS location listeners. Choosing a place stores its
 * coordinates in start or end. Once both are set, the place listeners and the mode buttons call
 * route_mode, whose listener clears the map and draws the route, markers and camera bounds. The
 * shared state is start/end, gMap (null until onMapReady) and polylines; onDestroy unregisters the
 * location listeners registered in onCreate.
 */
package com.zenvinex.findroute.locationsearch.routefinder.gpsroutefindernew.findroute;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.zenvinex.findroute.locationsearch.routefinder.gpsroutefindernew.AdsConstants;
import com.zenvinex.findroute.locationsearch.routefinder.gpsroutefindernew.MainActivity;
import com.zenvinex.findroute.locationsearch.routefinder.gpsroutefindernew.R;
import com.zenvinex.findroute.locationsearch.routefinder.gpsroutefindernew.findroute.directionactivitys.AbstractRouting;
import com.zenvinex.findroute.locationsearch.routefinder.gpsroutefindernew.findroute.directionactivitys.Route;
import com.zenvinex.findroute.locationsearch.routefinder.gpsroutefindernew.findroute.directionactivitys.RouteException;
import com.zenvinex.findroute.locationsearch.routefinder.gpsroutefindernew.findroute.directionactivitys.Routing;
import com.zenvinex.findroute.locationsearch.routefinder.gpsroutefindernew.findroute.directionactivitys.RoutingListener;
import com.taishi.flipprogressdialog.FlipProgressDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The GoogleApiClient connection callbacks are implemented with empty bodies; routing, place
 * selection and location updates go through the listeners built in onCreate and route_mode.
 */
public class GpsDirectionManually extends AppCompatActivity implements OnMapReadyCallback, View.OnClickListener, GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {

    /**
     * Each of these buttons requests a new route in its own travel mode from the current start and
     * end.
     */
    private Button directionWalk, directionCar, directionTransit;
    /**
     * Route i is drawn with COLORS[i % 5], so for example route 6 uses index 1; all five entries
     * are the same resource, so every route gets the same color.
     */
    private static int[] COLORS = new int[]{R.color.wallet_holo_blue_light, R.color.wallet_holo_blue_light, R.color.wallet_holo_blue_light, R.color.wallet_holo_blue_light, R.color.wallet_holo_blue_light};
    GoogleMap gMap;
    AutoCompleteTextView startpoint;
    AutoCompleteTextView destinationpoint;
    private Button getDirections;
    /**
     * Both stay null until a place or the current location is chosen; every routing call needs
     * both non-null, and the success handler reads these fields for the markers and camera bounds.
     */
    protected LatLng start;
    protected LatLng end;
    String string_start, string_dest;
    String currentaddress;
    TextView tvTime, tvDistance;
    static private String LOG_TAG = "EXAMPLE";
    /**
     * Holds the polylines of the latest drawn route; it is replaced on each routing success.
     */
    private List<Polyline> polylines;
    int hours, minutes, seconds;
    RelativeLayout distanceRelative;
    private FlipProgressDialog flipProgressDialog;
    private ProgressDialog progressDialog;
    ImageView ivGetCurrentLocation;
    boolean isLayoutVisible = false;
    Context mContext = this;
    LatLng currentLocation;
    /**
     * Set by the network listener and read when the current-location image is tapped, so the tap
     * uses the newest network fix.
     */
    double lat = 0.0, lng = 0.0;
    /**
     * Updated by the GPS listener together with currentLocation.
     */
    double lati, longi;
    AutocompleteSupportFragment autocompleteFragment_origin, autocompleteFragment_destination;
    LocationManager mlocManager;
    /**
     * Kept in fields so onDestroy can pass the same instances to removeUpdates.
     */
    LocationListener networkListener, gpsListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gps_directions_manually_findroute);

        directionCar = findViewById(R.id.directions_car);
        directionTransit = findViewById(R.id.directions_transist);
        directionWalk = findViewById(R.id.directions_walk);
        ivGetCurrentLocation = findViewById(R.id.getcurrentlocation);
        distanceRelative = findViewById(R.id.distanceLayout);
        directionCar.setOnClickListener(this);
        directionTransit.setOnClickListener(this);
        directionWalk.setOnClickListener(this);
        //------------------AUTOCOMPLETE LISTENER---------------
        Places.initialize(getApplicationContext(), AdsConstants.MAP_ID);
        Places.createClient(this);
        // Initialize the SDK
        if (!Places.isInitialized()) {
            Places.initialize(getApplicationContext(), AdsConstants.MAP_ID);
        }
        try {
            // Initialize the AutocompleteSupportFragment declared in the layout. If that lookup
            // returns null, the next call throws and lands in the catch below.
            autocompleteFragment_origin = (AutocompleteSupportFragment) getSupportFragmentManager().findFragmentById(R.id.autocomplete_support_fragment_origin);
            // Only id, name and coordinates are requested; start is taken from LAT_LNG.
            autocompleteFragment_origin.setPlaceFields(Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG));
            autocompleteFragment_origin.setOnPlaceSelectedListener(new PlaceSelectionListener() {
                @Override
                public void onPlaceSelected(@NonNull Place place) {

                    // start changes on every selection, but a driving route is requested only once
                    // end is also set.
                    start = place.getLatLng();
                    string_start = place.getName();
                    if (start == null || end == null) {

                    } else
                        route_mode(AbstractRouting.TravelMode.DRIVING, start, end);
                }

                @Override
                public void onError(@NonNull Status status) {
                    // Autocomplete errors are shown as a long toast prefixed with "--".
                    Toast.makeText(getApplicationContext(), "--" + status.getStatusMessage(), Toast.LENGTH_LONG).show();

                }
            });

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "--" + e.getMessage(), Toast.LENGTH_LONG).show();
        }

        // Initialize the AutocompleteSupportFragment.
        autocompleteFragment_destination = (AutocompleteSupportFragment) getSupportFragmentManager().findFragmentById(R.id.autocomplete_support_fragment_destination);
        autocompleteFragment_destination.setPlaceFields(Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG));
        autocompleteFragment_destination.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(@NonNull Place place) {
                // Mirrors the origin listener: it stores the name and coordinates, then routes by
                // driving once both points exist.
                string_dest = place.getName();
                end = place.getLatLng();
                if (start == null || end == null) {
                } else
                    route_mode(AbstractRouting.TravelMode.DRIVING, start, end);
            }

            @Override
            public void onError(@NonNull Status status) {
                Toast.makeText(mContext, "" + status, Toast.LENGTH_SHORT).show();
            }
        });
        tvTime = findViewById(R.id.directions_time);
        tvDistance = findViewById(R.id.directions_distance);
        // With no extras both names become empty strings; with extras they keep their null
        // defaults until a place is chosen.
        if (getIntent().getExtras() == null) {
            string_start = "";
            string_dest = "";
        }

        getDirections = findViewById(R.id.getDirections);

        getDirections.setOnClickListener(this);
        // No selection listener has fired yet, so both of these normally log null.
        Log.d("origin", String.valueOf(start));
        Log.d("destination", String.valueOf(end));
        // The map arrives later in onMapReady; until then gMap is null, which is why the location
        // callbacks check gMap before moving the camera.
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.directionsmap);
        mapFragment.getMapAsync(this);
        polylines = new ArrayList<>();
        mlocManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // If neither location permission is granted, the method returns before any listener is
        // registered, so networkListener stays null and onDestroy skips removeUpdates.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Network fixes arrive at most every 60000 ms (one minute), with no minimum distance.
        mlocManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 0, networkListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                Log.d("Directtopns: ", "Present LatLong: " + location.getLatitude() + " | " + location.getLongitude());

                lat = location.getLatitude();
                lng = location.getLongitude();

                LatLng currentlocation = new LatLng(lat, lng);
                // Reverse geocoding blocks, so it runs on a new thread and posts its result back
                // with runOnUiThread.
                Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.ENGLISH);
                new Thread(() -> {
                    try {
                        // At most one address is asked for.
                        List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
                        runOnUiThread(() -> {
                            if (null != addresses && !addresses.isEmpty()) {
                                Address address = addresses.get(0);
                                StringBuilder sb = new StringBuilder();
                                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                                    sb.append(address.getAddressLine(i)).append("\n");
                                }
                                currentaddress = sb.toString();
                                Log.d("CURRENTADRESS", currentaddress);
                                // The tap handler is installed only after a successful reverse
                                // geocode and reinstalled on each network fix, so before the first
                                // address arrives the image does nothing.
                                ivGetCurrentLocation.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Setting start here does not request a route; the user
                                        // still has to press a mode button.
                                        start = new LatLng(lat, lng);
                                        string_start = currentaddress;
                                        // The widget shows a fixed label while string_start keeps
                                        // the looked-up address.
                                        autocompleteFragment_origin.setText("Your Location");
                                        CameraUpdate update = CameraUpdateFactory.newLatLng(start);
                                        // A tap zooms to 16, closer than the zoom of 13 used on
                                        // each network fix.
                                        CameraUpdate zoom = CameraUpdateFactory.zoomTo(16);

                                        if (gMap != null) {
                                            gMap.moveCamera(update);
                                            gMap.animateCamera(zoom);
                                        }
                                    }
                                });

                                // Every network fix recenters the camera on the new position at
                                // zoom 13.
                                CameraUpdate update = CameraUpdateFactory.newLatLng(currentlocation);
                                CameraUpdate zoom = CameraUpdateFactory.zoomTo(13);

                                if (gMap != null) {
                                    gMap.moveCamera(update);
                                    gMap.animateCamera(zoom);
                                }


                                Log.d("ADRESS", sb.toString());
                            } else {
                                Log.d("ADRESS", "No Address returned!");
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }).start();


            }

            public void onProviderDisabled(String provider) {
            }

            public void onProviderEnabled(String provider) {
            }

            public void onStatusChanged(String provider, int status, Bundle extras) {
            }
        });

        // GPS fixes arrive at most every 3000 ms and only update lati, longi and currentLocation.
        mlocManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000, 0, gpsListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                lati = location.getLatitude();
                longi = location.getLongitude();
                currentLocation = new LatLng(lati, longi);
            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {

            }

            @Override
            public void onProviderEnabled(String s) {

            }

            @Override
            public void onProviderDisabled(String s) {

            }
        });


    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        gMap = googleMap;
        // gMap is assigned before this check, so routes can still be drawn without permission;
        // only the my-location layer depends on it.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                 && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        gMap.setMyLocationEnabled(true);
        gMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                // Returning false keeps the map's default marker behavior (info window and
                // centering).
                return false;
            }
        });


    }


    /**
     * Forward-geocodes the text, asks for up to five matches and uses the first; it returns null
     * when there is no match or the geocoder throws IOException.
     */
    public LatLng getLocationFromAddress(Context context, String inputtedAddress) {


        Geocoder coder = new Geocoder(context);
        List<Address> address;

        try {
            address = coder.getFromLocationName(inputtedAddress, 5);
            if (address == null || address.isEmpty()) {
                return null;
            }
            Address location = address.get(0);
            return new LatLng(location.getLatitude(), location.getLongitude());
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onClick(View v) {
        // Each mode case shows one toast per missing point, so both toasts appear when neither
        // point is set.
        switch (v.getId()) {
            case R.id.directions_car:
                if (start == null || end == null) {
                    if (start == null) {
                        Toast.makeText(mContext, "Please choose a starting point.", Toast.LENGTH_SHORT).show();
                    }
                    if (end == null) {
                        Toast.makeText(mContext, "Please choose a destination.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    route_mode(AbstractRouting.TravelMode.DRIVING, start, end);
                }

                break;

            case R.id.directions_transist:

                if (start == null || end == null) {
                    if (start == null) {
                        Toast.makeText(mContext, "Please choose a starting point.", Toast.LENGTH_SHORT).show();
                    }
                    if (end == null) {
                        Toast.makeText(mContext, "Please choose a destination.", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    route_mode(AbstractRouting.TravelMode.TRANSIT, start, end);
                }
                break;

            case R.id.directions_walk:

                if (start == null || end == null) {
                    if (start == null) {
                        Toast.makeText(mContext, "Please choose a starting point.", Toast.LENGTH_SHORT).show();
                    }
                    if (end == null) {
                        Toast.makeText(mContext, "Please choose a destination.", Toast.LENGTH_SHORT).show();
                    }
                } else {

                    route_mode(AbstractRouting.TravelMode.WALKING, start, end);
                }
                break;

            // This case only reports missing points; it starts no route request itself.
            case R.id.getDirections:

                if (start == null || end == null) {
                    if (start == null) {
                        Toast.makeText(mContext, "Please choose a starting point.", Toast.LENGTH_SHORT).show();
                    }
                    if (end == null) {
                        Toast.makeText(mContext, "Please choose a destination.", Toast.LENGTH_SHORT).show();
                    }

                }
                break;


        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both listeners are assigned only after the permission check in onCreate, so a non-null
        // networkListener means both were registered.
        if (networkListener != null) {
            mlocManager.removeUpdates(networkListener);
            mlocManager.removeUpdates(gpsListener);
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }


    @Override
    public void onBackPressed() {
        // Back always opens MainActivity and finishes this activity, removing it from the back
        // stack.
        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Builds and runs one Routing request between the two waypoints; the success handler places
     * its markers and bounds from the start and end fields rather than from these parameters.
     */
    public void route_mode(final AbstractRouting.TravelMode mode, LatLng origin, LatLng destination) {
        Routing routing = new Routing.Builder()
                .key("YOUR_GOOGLE_MAPS_API_KEY")
                .travelMode(mode)
                .withListener(new RoutingListener() {

                    @Override
                    public void onRoutingFailure(RouteException e) {
                        // The failure message is shown in a toast and logged.
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                        Log.d("EXXXXXX", "" + e.getMessage());
                    }

                    @Override
                    public void onRoutingStart() {

                    }

                    @Override
                    @SuppressLint("ResourceType")
                    public void onRoutingSuccess(List<Route> route, int index) {
                        distanceRelative.setVisibility(View.VISIBLE);

                        // clear() removes everything drawn before, including the old start and end
                        // markers; the loop below then removes the old polylines too.
                        gMap.clear();

                        if (polylines.size() > 0) {
                            for (Polyline poly : polylines) {
                                poly.remove();
                            }
                        }

                        polylines = new ArrayList<>();
                        //add route(s) to the map.
                        for (int i = 0; i < route.size(); i++) {

                            //In case of more than 5 alternative routes
                            int colorIndex = i % COLORS.length;

                            PolylineOptions polyOptions = new PolylineOptions();
                            polyOptions.color(getResources().getColor(COLORS[colorIndex]));
                            // Width grows with the route index: route 0 is 10 px wide and route 1
                            // is 13 px.
                            polyOptions.width(10 + i * 3);
                            polyOptions.addAll(route.get(i).getPoints());
                            Polyline polyline = gMap.addPolyline(polyOptions);
                            polylines.add(polyline);

                            // Time and distance always come from route 0 and are recomputed on
                            // every loop pass. For example, 5025 s gives hours 1, minutes (5025 %
                            // 3600 = 1425) / 60 = 23 and seconds 45, shown as "1hour 23 mins";
                            // 12345 m gives 12.345 KM.
                            int durationValue = route.get(0).getDurationValue();
                            float distanceValue = route.get(0).getDistanceValue();
                            float kilometer = distanceValue / 1000;
                            hours = durationValue / 3600;
                            minutes = (durationValue % 3600) / 60;
                            seconds = durationValue % 60;

                            String time = "";
                            // Under one hour only minutes are shown, so 59 s displays as "0 mins".
                            if (hours != 0) {
                                time = hours + "hour " + minutes + " mins";
                            } else {
                                time = minutes + " mins";
                            }
                            Log.d("TIMER", time);

                            // The label reads "Driving Time" whatever travel mode was requested.
                            tvTime.setText("Driving Time:" + time);
                            tvDistance.setText("Distance:" + kilometer + " KM");


                        }

                        //Add Marker on route starting position
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(start);
                        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
                        gMap.addMarker(markerOptions);

                        //Add Marker on route ending position
                        MarkerOptions endMarker = new MarkerOptions();
                        endMarker.position(end);
                        endMarker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
                        gMap.addMarker(endMarker);
                        // Replaces the listener set in onMapReady; returning true consumes marker
                        // clicks, so no info window opens.
                        gMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                            @Override
                            public boolean onMarkerClick(Marker marker) {
                                return true;
                            }
                        });

                        // The bounds cover only the two end points, with 150 px padding, so parts
                        // of the route outside that box can be off screen.
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        builder.include(start);
                        builder.include(end);
                        final CameraUpdate cu;
                        cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 150);


                        gMap.animateCamera(cu, new GoogleMap.CancelableCallback() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onFinish() {

                            }
                        });


                    }

                    @Override
                    public void onRoutingCancelled() {

                    }

                })
                .alternativeRoutes(false)
                .waypoints(origin, destination)
                .build();
        // execute() runs the request; results and errors come back through the listener above.
        routing.execute();

    }
}

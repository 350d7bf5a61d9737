/*
 * Drives MainActivity and GpsDirectionManually under Robolectric against a local directions HTTP
 * server and a shadow Geocoder. Before each test, a fresh server starts on a free port, the
 * directions.url system property is pointed at it and the shadow's address table is cleared, so
 * tests share no places. waitFor pumps the main looper until background work, such as route
 * requests and reverse geocoding, has posted its result.
 */
package com.zenvinex.findroute.locationsearch.routefinder.gpsroutefindernew.findroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.zenvinex.findroute.locationsearch.routefinder.gpsroutefindernew.MainActivity;
import com.zenvinex.findroute.locationsearch.routefinder.gpsroutefindernew.R;

import com.sun.net.httpserver.HttpServer;

import directions.DirectionsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GpsDirectionManuallyTest.ShadowTestGeocoder.class)
public class GpsDirectionManuallyTest {

    /** Answers Geocoder look-ups from the addresses that a test puts in PLACES. */
    @Implements(Geocoder.class)
    public static class ShadowTestGeocoder {
        /**
         * Static, so it outlives each test; startDirections clears it first.
         */
        static final Map<String, Address> PLACES = new HashMap<>();

        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            // Matches names exactly and returns at most one address whatever maxResults is; an
            // unknown name gives an empty list.
            return PLACES.containsKey(name) ? List.of(PLACES.get(name)) : List.of();
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Asserts that reverse geocoding runs off the main thread, then returns every stored
            // address whatever the coordinates.
            assertFalse(Looper.getMainLooper().isCurrentThread());
            return new ArrayList<>(PLACES.values());
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer directions;
    private ActivityController<GpsDirectionManually> controller;

    @Before
    public void startDirections() throws Exception {
        ShadowTestGeocoder.PLACES.clear();
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        directions = DirectionsServer.start(0);
        // Routing.constructURL reads this property on each request, so routes go to the local
        // server rather than the public service.
        System.setProperty("directions.url", "http://127.0.0.1:" + directions.getAddress().getPort() + "/maps/api/directions/json");
    }

    @After
    public void stopDirections() {
        directions.stop(0);
    }

    private GpsDirectionManually open(boolean located) {
        // Whether fine location is granted before setup decides if the screen enables my-location
        // and wires the current-location button.
        if (located) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        controller = Robolectric.buildActivity(GpsDirectionManually.class).setup();
        return controller.get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls for up to about five seconds, in 500 rounds of 10 ms, idling the main looper each
        // round so posted results are delivered. On timeout it returns quietly and leaves the
        // following asserts to fail.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void place(String name, double latitude, double longitude) {
        Address address = new Address(null);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.setAddressLine(0, name);
        ShadowTestGeocoder.PLACES.put(name, address);
    }

    private static void choose(TextView field, String name) {
        field.setText(name);
        // Firing IME_ACTION_DONE is how the test submits a typed place name to the screen.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private static String routeDrawn(GpsDirectionManually screen, View button) throws InterruptedException {
        // Clearing the time first makes the wait end only when this click's route fills it, not an
        // earlier one.
        screen.tvTime.setText("");
        button.performClick();
        waitFor(() -> screen.tvTime.length() > 0);
        return screen.tvTime.getText().toString();
    }

    @Test
    public void launcherOpensMainActivityAndItsButtonOpensTheRouteScreen() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Robolectric records started activities instead of launching them, so the intent is read
        // back from the shadow.
        assertEquals(GpsDirectionManually.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void routeScreenOpensWithItsViewsAndTheMap() {
        GpsDirectionManually screen = open(true);
        for (int id : new int[]{R.id.directions_car, R.id.directions_transist, R.id.directions_walk, R.id.getDirections,
                R.id.getcurrentlocation, R.id.directions_time, R.id.directions_distance}) {
            assertNotNull(screen.findViewById(id));
        }
        assertEquals(View.GONE, screen.distanceRelative.getVisibility());
        assertNotNull(screen.autocompleteFragment_destination.getView());
        // True because open(true) granted fine location before setup.
        assertTrue(screen.gMap.myLocationEnabled);
    }

    @Test
    public void placeFieldsSetBothEndsAndAskForADrivingRoute() throws InterruptedException {
        place("Home", 0, 0);
        // Work is 0.09 degrees of latitude north of Home, which the screen shows as 10.008 km.
        place("Work", 0.09, 0);
        GpsDirectionManually screen = open(false);
        choose((TextView) screen.autocompleteFragment_origin.getView(), "Home");
        choose((TextView) screen.autocompleteFragment_destination.getView(), "Work");
        // Setting both ends starts a driving route without a button press; the panel turning
        // visible marks success.
        waitFor(() -> screen.distanceRelative.getVisibility() == View.VISIBLE);
        assertEquals("Distance:10.008 KM", screen.tvDistance.getText().toString());

        choose((TextView) screen.autocompleteFragment_destination.getView(), "Nowhere");
        // An unknown name finds no address, and the toast shows the stub Status's toString with
        // the message.
        assertEquals("Status{statusMessage=No place found for Nowhere}", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void modeButtonsDrawTheRouteWithItsTimeAndDistance() throws InterruptedException {
        GpsDirectionManually screen = open(false);
        // Setting start and end directly skips the place fields and geocoding.
        screen.start = new LatLng(0, 0);
        screen.end = new LatLng(0.09, 0);
        assertEquals("Driving Time:12 mins", routeDrawn(screen, screen.findViewById(R.id.directions_car)));
        assertEquals(View.VISIBLE, screen.distanceRelative.getVisibility());
        assertEquals("Distance:10.008 KM", screen.tvDistance.getText().toString());
        // One polyline and two markers, the green one added first and the red one second.
        assertEquals(1, screen.gMap.polylines.size());
        assertEquals(2, screen.gMap.markers.size());
        assertEquals(BitmapDescriptorFactory.HUE_GREEN, screen.gMap.markers.get(0).getIcon().hue, 0);
        assertEquals(BitmapDescriptorFactory.HUE_RED, screen.gMap.markers.get(1).getIcon().hue, 0);
        // The stub's newLatLngBounds only centres the camera, so the target is the midpoint of 0
        // and 0.09 latitude.
        assertEquals(0.045, screen.gMap.cameraTarget.latitude, 1e-9);

        assertEquals("Driving Time:20 mins", routeDrawn(screen, screen.findViewById(R.id.directions_transist)));
        // Durations of an hour or more are shown as hours, then minutes.
        assertEquals("Driving Time:2hour 0 mins", routeDrawn(screen, screen.findViewById(R.id.directions_walk)));
    }

    @Test
    public void missingEndsShowPromptsAndGetDirectionsAsksForNoRoute() throws InterruptedException {
        GpsDirectionManually screen = open(false);
        for (int id : new int[]{R.id.directions_car, R.id.directions_transist, R.id.directions_walk, R.id.getDirections}) {
            ShadowToast.reset();
            screen.findViewById(id).performClick();
            // With neither end set, each click shows two toasts, the destination prompt last.
            assertEquals(2, ShadowToast.shownToastCount());
            assertEquals("Please choose a destination.", ShadowToast.getTextOfLatestToast());
        }
        screen.end = new LatLng(0.09, 0);
        screen.findViewById(R.id.directions_car).performClick();
        assertEquals("Please choose a starting point.", ShadowToast.getTextOfLatestToast());

        screen.start = new LatLng(0, 0);
        ShadowToast.reset();
        screen.findViewById(R.id.getDirections).performClick();
        // The condition never holds, so this waits the full five seconds; it proves getDirections
        // starts no request, since no toast appears and the panel stays hidden.
        waitFor(() -> false);
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(View.GONE, screen.distanceRelative.getVisibility());
    }

    @Test
    public void failedRouteShowsTheErrorMessage() throws InterruptedException {
        GpsDirectionManually screen = open(false);
        screen.start = new LatLng(0, 0);
        screen.end = new LatLng(1, 1);
        // Stopping the server before the click makes the connection fail, and the IOException
        // message reaches the toast through onRoutingFailure.
        directions.stop(0);
        screen.findViewById(R.id.directions_car).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Connection refused", ShadowToast.getTextOfLatestToast());
    }

    private void simulateFix(String provider, double latitude, double longitude) {
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Turns on the network provider even for GPS fixes, then idles so location callbacks run
        // before the caller asserts.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(provider);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        shadowOf(locations).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void networkFixWiresTheCurrentLocationButtonOnlyWithPermission() throws InterruptedException {
        place("1 Fix Road", 51.5, -0.12);
        GpsDirectionManually screen = open(false);
        simulateFix(LocationManager.NETWORK_PROVIDER, 51.5, -0.12);
        // Without permission, the fix neither wires the button nor enables my-location.
        assertFalse(screen.ivGetCurrentLocation.hasOnClickListeners());
        assertFalse(screen.gMap.myLocationEnabled);

        screen = open(true);
        simulateFix(LocationManager.NETWORK_PROVIDER, 51.5, -0.12);
        // The listener appears only after background work, so the test waits for it instead of
        // asserting at once.
        waitFor(screen.ivGetCurrentLocation::hasOnClickListeners);
        assertEquals(51.5, screen.gMap.cameraTarget.latitude, 0);
        // A network fix centres the camera at zoom 13; the click then zooms to 16 and fills the
        // origin field.
        assertEquals(13, screen.gMap.zoom, 0);
        screen.ivGetCurrentLocation.performClick();
        assertEquals("Your Location", ((TextView) screen.autocompleteFragment_origin.getView()).getText().toString());
        assertEquals(-0.12, screen.start.longitude, 0);
        // The origin text is the first address line followed by a newline.
        assertEquals("1 Fix Road\n", screen.string_start);
        assertEquals(16, screen.gMap.zoom, 0);

        simulateFix(LocationManager.GPS_PROVIDER, 48.85, 2.35);
        assertEquals(48.85, screen.currentLocation.latitude, 0);

        screen = open(true);
        // With no map yet, the click must not throw; the test passes if performClick returns.
        screen.gMap = null; // onMapReady has not run yet
        simulateFix(LocationManager.NETWORK_PROVIDER, 51.5, -0.12);
        waitFor(screen.ivGetCurrentLocation::hasOnClickListeners);
        screen.ivGetCurrentLocation.performClick();
    }

    @Test
    public void backOpensMainActivityAndFinishes() {
        GpsDirectionManually screen = open(true);
        screen.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // Once the activity is destroyed, a later fix leaves currentLocation null, so its updates
        // no longer reach the screen.
        controller.pause().stop().destroy();
        simulateFix(LocationManager.GPS_PROVIDER, 48.85, 2.35);
        assertNull(screen.currentLocation);
    }

    @Test
    public void getLocationFromAddressGivesTheFirstMatchOrNull() {
        place("Harbour", 10, 20);
        GpsDirectionManually screen = open(false);
        // Returns the first matching address's coordinates, and null rather than an exception for
        // an unknown name.
        assertEquals(20, screen.getLocationFromAddress(app, "Harbour").longitude, 0);
        assertNull(screen.getLocationFromAddress(app, "Atlantis"));
    }
}

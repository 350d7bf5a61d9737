/*
 * Checks the two pure helpers of AbstractRouting without a network: polyline decoding against
 * known coordinates, and that a non-OK status becomes a RouteException carrying both the status
 * and the message.
 */
package com.zenvinex.findroute.locationsearch.routefinder.gpsroutefindernew.findroute.directionactivitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AbstractRoutingTest {

    @Test
    public void decodesAnEncodedPolyline() {
        List<LatLng> points = AbstractRouting.decodePolyline("_p~iF~ps|U_ulLnnqC_mqNvxq`@");
        // The last point is reached through running deltas, so its coordinates test the
        // accumulation.
        assertEquals(3, points.size());
        assertEquals(38.5, points.get(0).latitude, 1e-9);
        assertEquals(-120.2, points.get(0).longitude, 1e-9);
        // The 1e-9 tolerance allows for dividing integers by 1e5.
        assertEquals(43.252, points.get(2).latitude, 1e-9);
        assertEquals(-126.453, points.get(2).longitude, 1e-9);
    }

    @Test
    public void aStatusOtherThanOkIsAFailureWithItsMessage() {
        RouteException e = assertThrows(RouteException.class,
                () -> AbstractRouting.parse("{\"status\":\"REQUEST_DENIED\",\"error_message\":\"The key is invalid.\"}"));
        assertEquals("REQUEST_DENIED: The key is invalid.", e.getMessage());
    }
}

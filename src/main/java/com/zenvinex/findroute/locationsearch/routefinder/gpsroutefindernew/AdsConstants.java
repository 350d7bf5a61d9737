package com.zenvinex.findroute.locationsearch.routefinder.gpsroutefindernew;

public class AdsConstants {

    // The API key handed to Places.initialize; replace it with the project's own key.
    public static final String MAP_ID = "YOUR_GOOGLE_MAPS_API_KEY";
}

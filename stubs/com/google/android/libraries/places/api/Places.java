/* Stand-in for the Places SDK, which no registry here serves. */
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {

    private static String apiKey;

    public static void initialize(Context context, String key) {
        apiKey = key;
    }

    public static boolean isInitialized() {
        return apiKey != null;
    }

    /**
     * Returns no client, unlike the Places SDK, which returns a PlacesClient.
     */
    public static void createClient(Context context) {
        if (!isInitialized()) {
            throw new IllegalStateException("Places must be initialized first.");
        }
    }
}

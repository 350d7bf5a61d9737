/* Stand-in for Google Play services, which no registry serves. */
package com.google.android.gms.common;

public final class ConnectionResult {
}

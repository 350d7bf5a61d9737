/* Stand-in for Google Play services, which no registry here serves: only the types that the app names. */
package com.google.android.gms.common;

public final class ConnectionResult {
}

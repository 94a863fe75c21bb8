/*
 * Reads a last known fix once, in the constructor, trying GPS before the network provider;
 * canGetLocation and getLocation only report that result.
 */
package com.garvazo.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

/**
 * The device's last known position from the GPS or the network provider, whichever is enabled.
 */
public class GPSTracker {

    public static final String TAG = " --Safwa-- " + GPSTracker.class.getSimpleName();
    private Location location;
    private boolean canGetLocation;

    public GPSTracker(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                // An enabled provider with no stored fix still sets canGetLocation, and the loop
                // goes on to the next provider.
                if (locationManager.isProviderEnabled(provider)) {
                    canGetLocation = true;
                    location = locationManager.getLastKnownLocation(provider);
                    if (location != null) {
                        break;
                    }
                }
            }
        } catch (SecurityException e) {
            // Without location permission these calls throw SecurityException; it is logged and
            // the tracker reports no location.
            Log.e(TAG, "Exception : " + e.getMessage());
        }
    }

    public boolean canGetLocation() {
        // True only when an enabled provider actually had a fix.
        return canGetLocation && location != null;
    }

    public Location getLocation() {
        return location;
    }
}

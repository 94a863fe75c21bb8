/* Stand-in for Google Maps (play-services-maps), which needs the Google Play services app on the device: a plain map model that keeps its camera, markers and polylines. */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    public static int initialize(Context context) {
        return 0;
    }
}

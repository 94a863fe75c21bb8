/* Stand-in for Google Maps (play-services-maps), which needs the Google Play services app on the device: a plain map model that keeps its camera, markers and polylines. */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}

/* Stand-in for Google Maps (play-services-maps), which needs the Google Play services app on the device: a plain map model that keeps its camera, markers and polylines. */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A plain view that hands out one GoogleMap, on the main thread, as the real one does. */
public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        post(() -> callback.onMapReady(map));
    }

    public GoogleMap getMap() {
        return map;
    }
}

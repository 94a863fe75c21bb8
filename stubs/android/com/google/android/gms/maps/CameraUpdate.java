/* Stand-in for Google Maps (play-services-maps), which needs the Google Play services app on the device: a plain map model that keeps its camera, markers and polylines. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** Where the camera goes, worked out from where it is. */
public final class CameraUpdate {
    interface Move {
        CameraPosition from(CameraPosition current);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}

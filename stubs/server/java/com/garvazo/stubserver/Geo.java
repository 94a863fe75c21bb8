/* Stand-in backend for the customer app (stubs/server): distances and route polylines. */
package com.garvazo.stubserver;

import java.util.ArrayList;
import java.util.List;

final class Geo {
    private Geo() {
    }

    /** Great-circle distance in kilometres. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A route from one point to another: the straight line cut into steps, as an encoded polyline. */
    static String route(double lat1, double lng1, double lat2, double lng2) {
        List<double[]> points = new ArrayList<>();
        int steps = Math.max(1, (int) Math.ceil(km(lat1, lng1, lat2, lng2)));
        steps = Math.min(steps, 20);
        for (int i = 0; i <= steps; i++) {
            points.add(new double[]{lat1 + (lat2 - lat1) * i / steps, lng1 + (lng2 - lng1) * i / steps});
        }
        return encode(points);
    }

    /** Encoded polyline: 5 decimals, zig-zag deltas in 5-bit chunks offset by 63. */
    static String encode(List<double[]> points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            chunk(out, lat - lastLat);
            chunk(out, lng - lastLng);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void chunk(StringBuilder out, long value) {
        long v = value < 0 ? ~(value << 1) : value << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }
}

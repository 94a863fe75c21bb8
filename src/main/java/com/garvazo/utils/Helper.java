/*
 * Stateless static helpers used across the screens. setLocale writes the chosen language into both
 * the given context's resources and the application's, and saves it under PrefKeys.language.
 * decodeOverviewPolyLine turns a directions polyline into map points. getPath yields a file path
 * of the kind rotateImageIfRequired reads EXIF data from.
 */
package com.garvazo.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.garvazo.db.AppSettings;
import com.garvazo.db.PrefKeys;
import com.garvazo.dialogs.CommonDialog_Ok;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers shared by the screens: connectivity, the common message dialog, the app's
 * language, expanding panels, route polylines and picked images.
 */
public class Helper {

    public static final String TAG = " --Safwa-- " + Helper.class.getSimpleName();

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service or no active network counts as offline.
        NetworkInfo netInfo = cm == null ? null : cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    public static void showCommonDialog(Context context, String message) {
        new CommonDialog_Ok(context, message).show();
    }

    /**
     * Applies the language to the context's resources and to the application's, and stores it, so
     * that every screen started later reads the same language back.
     */
    public static void setLocale(Context context, String language) {
        // A null language leaves the locale, the resources and the settings untouched.
        if (language == null) {
            return;
        }
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        updateConfiguration(context.getResources(), locale);
        updateConfiguration(context.getApplicationContext().getResources(), locale);
        AppSettings.getInstance(context).save(PrefKeys.language, language);
    }

    private static void updateConfiguration(Resources resources, Locale locale) {
        // Copying the configuration keeps every other setting; the layout direction follows the
        // locale, so a right-to-left language also mirrors the layouts.
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public static void expandView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void collapseView(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Decodes an encoded polyline (5 decimal places, each value a zig-zag encoded delta in 5-bit
     * chunks offset by 63) into its points.
     */
    public static List<LatLng> decodeOverviewPolyLine(String encoded) {
        List<LatLng> points = new ArrayList<>();
        if (encoded == null) {
            return points;
        }
        int index = 0, lat = 0, lng = 0;
        // Each pass reads one latitude delta and one longitude delta and adds them to running
        // totals, so each point is relative to the one before it.
        while (index < encoded.length()) {
            int[] result = new int[2];
            for (int i = 0; i < 2; i++) {
                int shift = 0, value = 0, b;
                do {
                    // The low 5 bits are data and the 0x20 bit says another chunk follows: "_@"
                    // reads 0 and then 1 shifted by 5, giving 32, which unzigzags to 16.
                    b = encoded.charAt(index++) - 63;
                    value |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // An odd value is negative: 1 becomes ~0, which is -1, and 2 becomes 1, so "@@"
                // decodes to (-0.00001, -0.00001) and "AA" to (0.00001, 0.00001).
                result[i] = ((value & 1) != 0) ? ~(value >> 1) : (value >> 1);
            }
            lat += result[0];
            lng += result[1];
            // Dividing by 1E5 restores the five decimal places; "??" gives (0.0, 0.0), and a
            // string cut off inside a value runs charAt past the end and throws.
            points.add(new LatLng(lat / 1E5, lng / 1E5));
        }
        return points;
    }

    /**
     * The file path behind a picked image's content uri, or the uri's own path when it has none.
     */
    public static String getPath(Context context, Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        // When the query returns no cursor or no row, the uri's own path is returned instead.
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
            } finally {
                // The cursor is closed in every case, including after the early return.
                cursor.close();
            }
        }
        return uri.getPath();
    }

    /**
     * Turns a photo upright by the orientation its EXIF data records.
     */
    public static Bitmap rotateImageIfRequired(Context context, Bitmap bitmap, String path) {
        // A missing bitmap or path returns the input unchanged.
        if (bitmap == null || path == null) {
            return bitmap;
        }
        int degrees = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations count; mirrored orientations are left as they are.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
        } catch (IOException e) {
            // Unreadable EXIF data leaves degrees at 0, so the picture comes back as it was.
            Log.e(TAG, "Exception : " + e.getMessage());
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // A 4000x3000 photo tagged ROTATE_90 comes back as a new 3000x4000 bitmap; filtering
        // smooths the rotated pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}

/*
 * Checks that Helper.setLocale both stores the language in AppSettings and switches the activity's
 * resources. Also checks that Helper.decodeOverviewPolyLine turns an encoded polyline into its
 * known points.
 */
package com.garvazo.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.garvazo.AppTest;
import com.garvazo.R;
import com.garvazo.db.AppSettings;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class HelperTest extends AppTest {

    @Test
    public void setLocaleStoresTheLanguageAndAppliesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Helper.setLocale(activity, "ar");
        assertEquals("ar", AppSettings.getInstance(activity).getLanguage());
        assertEquals("ar", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // Reading an Arabic string shows the resources now resolve against the ar locale, not just
        // that the configuration changed.
        assertEquals("حجز رحلة", activity.getString(R.string.Book_Trip));
    }

    @Test
    public void decodesAnEncodedPolyline() {
        // Three points at a tolerance of 1e-9: in the encoded polyline format each point after the
        // first is an offset from the one before, at five decimal places, so any slip in the
        // running sum moves the later points.
        List<LatLng> points = Helper.decodeOverviewPolyLine("_p~iF~ps|U_ulLnnqC_mqNvxq`@");
        assertEquals(3, points.size());
        assertEquals(38.5, points.get(0).latitude, 1e-9);
        assertEquals(-120.2, points.get(0).longitude, 1e-9);
        assertEquals(40.7, points.get(1).latitude, 1e-9);
        assertEquals(-120.95, points.get(1).longitude, 1e-9);
        assertEquals(43.252, points.get(2).latitude, 1e-9);
        assertEquals(-126.453, points.get(2).longitude, 1e-9);
    }
}

/*
 * Exercises the app's small dialogs, the messages screen, the payment method adapter and the
 * scroll helper, each on a fresh Robolectric activity or a started HomeActivity. Each test builds
 * the component, shows it and drives it with clicks or item clicks. It then asserts on what
 * listeners received, which intents were started, what settings were saved or what offsets came
 * back. Listener results go into one-element arrays, so anonymous callbacks can record values the
 * test reads afterwards.
 */
package com.garvazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvazo.adapter.PaymentMethodAdapter;
import com.garvazo.db.AppSettings;
import com.garvazo.dialogs.CancelTripDialog;
import com.garvazo.dialogs.ChooseImageDialog;
import com.garvazo.dialogs.CommonDialog_Ok;
import com.garvazo.dialogs.RentDaysDialog;
import com.garvazo.dialogs.RestartApplicationDialog;
import com.garvazo.fragments.MessagesFragment;
import com.garvazo.listener.TripActionListener;
import com.garvazo.models.PaymentMethod;
import com.garvazo.slider.ScrollableViewHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/** J22 and J23: the dialogs, MessagesFragment and the helpers, each doing its action. */
public class DialogsAndHelpersTest extends AppTest {

    /**
     * Builds a plain Activity and runs it through setup(), which creates, starts and resumes it,
     * so dialogs have a live window to show on; each test gets its own instance.
     */
    private Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void commonAndCancelAndDaysDialogs() {
        Activity activity = activity();
        // The title passed in appears in txtTitle, and the txtOk view closes the dialog.
        CommonDialog_Ok ok = new CommonDialog_Ok(activity, "Title", "Message");
        ok.show();
        assertEquals("Title", ((TextView) ok.findViewById(R.id.txtTitle)).getText().toString());
        AppHost.click(ok.findViewById(R.id.txtOk));
        assertFalse(ok.isShowing());

        // One-element arrays hold what the listener gets, because a local captured by the
        // anonymous class must be effectively final yet the callback has to write into it.
        int[] cancelled = {0};
        String[] reason = {null};
        TripActionListener trips = new TripActionListener() {
            public void TripStatusUpdated(int tripStatus) {
            }

            public void TripStatusUpdated() {
            }

            // Only CancelTrip records anything; the two status callbacks stay empty and the
            // asserts read nothing from them.
            public void CancelTrip(int tripId, String why) {
                cancelled[0] = tripId;
                reason[0] = why;
            }
        };
        CancelTripDialog cancel = new CancelTripDialog(activity, trips, 42);
        // A second dialog is built for trip 43 before the first is shown; the assert below that 42
        // reaches the listener shows the first dialog keeps its own trip id.
        new CancelTripDialog(activity, trips, 43); // another trip's dialog
        cancel.show();
        ((EditText) cancel.findViewById(R.id.edtTxtCancelReason)).setText(" Too late ");
        // The reason was typed with spaces around it and the listener gets "Too late", so the
        // dialog trims the text before passing it on with trip 42, then closes.
        AppHost.click(cancel.findViewById(R.id.txtCancelTrip));
        assertEquals(42, cancelled[0]);
        assertEquals("Too late", reason[0]);
        assertFalse(cancel.isShowing());

        int[] days = {0};
        RentDaysDialog rent = new RentDaysDialog(activity, d -> days[0] = d);
        rent.show();
        ListView list = rent.findViewById(R.id.numdayslv);
        // The days list has 120 rows, and clicking position 2 yields 3 days, so each row stands
        // for its position plus one; choosing a row closes the dialog.
        assertEquals(120, list.getAdapter().getCount());
        list.performItemClick(null, 2, 2);
        assertEquals(3, days[0]);
        assertFalse(rent.isShowing());

        // The title-and-message constructor takes no listener, and picking row 4 still closes the
        // dialog.
        RentDaysDialog titled = new RentDaysDialog(activity, "Days", "How many?");
        titled.show();
        ((ListView) titled.findViewById(R.id.numdayslv)).performItemClick(null, 4, 4);
        assertFalse(titled.isShowing());
    }

    @Test
    public void restartDialogReopensTheAppInTheChosenLanguage() {
        Activity activity = activity();
        // Confirming the restart must do three things: start SplashActivity with languageChange
        // set to true, finish the current activity, and store "ar" as the language in AppSettings.
        RestartApplicationDialog restart = new RestartApplicationDialog(activity, "ar");
        restart.show();
        AppHost.click(restart.findViewById(R.id.txtYes));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("languageChange", false));
        assertTrue(activity.isFinishing());
        assertEquals("ar", AppSettings.getInstance(activity).getLanguage());
    }

    @Test
    public void chooseImageFromCameraOrGallery() {
        Activity activity = activity();
        // Registers a capture activity for ACTION_IMAGE_CAPTURE in the shadow package manager, so
        // that intent resolves in the test environment.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.camera";
        camera.activityInfo.name = "com.camera.Capture";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        ChooseImageDialog dialog = new ChooseImageDialog(activity, 1120);
        dialog.show();
        AppHost.click(dialog.findViewById(R.id.txtCamera));
        // The camera choice starts image capture for result with request code 170, and passes an
        // EXTRA_OUTPUT Uri whose authority must be the file provider's, so the camera writes the
        // photo to that content Uri.
        ShadowActivity.IntentForResult shot = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        assertEquals(170, shot.requestCode);
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.safwa.fileprovider", output.getAuthority());

        // A new dialog is built for the gallery path; it must start ACTION_PICK for result with
        // request code 171.
        dialog = new ChooseImageDialog(activity, 1120);
        dialog.show();
        AppHost.click(dialog.findViewById(R.id.txtGallery));
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(171, pick.requestCode);
    }

    @Test
    public void messagesScreenAndPaymentMethodRows() {
        // Puts MessagesFragment into contentView on the back stack; commit() only schedules the
        // transaction, so AppHost.frame() runs before the fragment's view is checked to be a
        // LinearLayout.
        HomeActivity home = (HomeActivity) AppHost.start(HomeActivity.class);
        home.getSupportFragmentManager().beginTransaction().replace(R.id.contentView, new MessagesFragment()).addToBackStack(null).commit();
        AppHost.frame();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.contentView).getView() instanceof LinearLayout);

        // Gson needs a TypeToken here because a generic ArrayList<PaymentMethod> type cannot be
        // written as a class literal; the two entries become the adapter's data.
        ArrayList<PaymentMethod> methods = new com.google.gson.Gson().fromJson(
                "[{\"id\":1,\"name\":\"Cash\"},{\"id\":2,\"name\":\"Mada\"}]",
                new com.google.gson.reflect.TypeToken<ArrayList<PaymentMethod>>() { }.getType());
        PaymentMethodAdapter adapter = new PaymentMethodAdapter(home, methods);
        RecyclerView parent = new RecyclerView(home);
        parent.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(home));
        // The holder is created and bound at position 1 directly, without any layout pass, so its
        // name text comes from the second entry, "Mada".
        RecyclerView.ViewHolder row = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(row, 1);
        assertEquals(2, adapter.getItemCount());
        assertEquals("Mada", ((TextView) row.itemView.findViewById(R.id.txtPaymentMethodName)).getText().toString());
    }

    @Test
    public void scrollOffsetsOfAScrollViewAndAList() {
        Activity activity = activity();
        // The scroll view is 600 high, holds a 1500-high child and is scrolled to 300. With true
        // the helper returns scrollY, 300. With false it returns what remains below: 1500 - (300 +
        // 600) = 600. A null view gives 0.
        ScrollView scroll = new ScrollView(activity);
        View child = new View(activity);
        scroll.addView(child);
        scroll.layout(0, 0, 100, 600);
        child.layout(0, 0, 100, 1500);
        scroll.scrollTo(0, 300);
        ScrollableViewHelper helper = new ScrollableViewHelper();
        assertEquals(300, helper.getScrollableViewScrollPosition(scroll, true));
        assertEquals(600, helper.getScrollableViewScrollPosition(scroll, false));
        assertEquals(0, helper.getScrollableViewScrollPosition(null, true));
        assertNotNull(helper);

        // Ten rows of 100 in a list 300 high, scrolled to its end: nothing is left below.
        RecyclerView rows = new RecyclerView(activity);
        rows.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(activity));
        rows.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // Each row is a fixed 100 by 100 view and binding does nothing, so ten items make 1000
            // of content.
            public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int type) {
                View row = new View(activity);
                row.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            public int getItemCount() {
                return 10;
            }
        });
        // The first measure and layout give the list its 100 by 300 size and lay out the first
        // rows.
        rows.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 100, 300);
        // scrollToPosition only takes effect on the next layout pass, so the list is measured and
        // laid out again before the offset is read.
        rows.scrollToPosition(9);
        rows.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 100, 300);
        // With the last row at the bottom edge, the helper called with false reports 0 left below.
        assertEquals(0, helper.getScrollableViewScrollPosition(rows, false));
    }
}

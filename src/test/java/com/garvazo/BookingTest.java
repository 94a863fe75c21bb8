/*
 * Drives the taxi booking flow end to end: a fresh customer is signed in with a faked GPS fix, the
 * map screen is stepped through pickup, dropoff, category, coupon and payment, and the trip is
 * then moved by driver-side API calls. Each status change reaches the app the way a real push
 * would, through MyFirebaseMessagingService built by Robolectric, while socket.io clients joined
 * as the driver send tracking points and chat. The helpers must run in order: taxi leaves the
 * pickup button showing, requestTrip starts from there and returns the trip id, and drive needs
 * that id and a driver token. Every wait goes through AppHost.waitFor with a time limit, so a
 * missing reply fails the test instead of hanging it.
 */
package com.garvazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvazo.api.ApiClient;
import com.garvazo.api.models.LoginResponse;
import com.garvazo.dialogs.CancelTripDialog;
import com.garvazo.dialogs.CommonDialog_Ok;
import com.garvazo.fcm.MyFirebaseMessagingService;
import com.garvazo.fragments.BookTripFragment;
import com.garvazo.fragments.ChatActivity;
import com.garvazo.models.Category;
import com.garvazo.models.PaymentOption;
import com.garvazo.models.Trip;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import io.socket.client.Socket;

/** J9 to J11 and J20 (and J8's active trip): booking, following a trip, chat with the driver and trip pushes. */
public class BookingTest extends AppTest {

    /**
     * HOME is both the faked GPS fix and the pickup, MALL is the first dropoff, and AIRPORT is the
     * dropoff for the second route, whose fare is checked against the server's own quote.
     */
    private static final LatLng HOME = new LatLng(24.6908, 46.6850), MALL = new LatLng(24.7560, 46.6400),
            AIRPORT = new LatLng(24.9576, 46.6988);

    /**
     * isShown is true only when the view and every ancestor are visible and attached, so a panel
     * hidden by its parent counts as not shown.
     */
    private static boolean shown(HomeActivity home, int id) {
        return home.findViewById(id).isShown();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Looks the map view up on each call, so it always follows the map of the activity's current
     * screen.
     */
    private static GoogleMap map(HomeActivity home) {
        return ((MapView) home.findViewById(R.id.mapView)).getMap();
    }

    /** Signed in with the GPS at HOME, the taxi tile tapped: the map centres on the user, which is the pickup. */
    private static HomeActivity taxi(LoginResponse.DataEntity customer) {
        // The last known location must be set before signedIn starts HomeActivity, so that the
        // first map camera move can land on HOME.
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(HOME.latitude);
        here.setLongitude(HOME.longitude);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(gps).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        HomeActivity home = signedIn(customer);
        AppHost.click(home, R.id.llRequestTaxi);
        // Compares the latitude exactly, so the wait holds only once the camera has been moved to
        // the GPS fix itself, not merely near it.
        AppHost.waitFor("the map on the user", 5000, () -> home.findViewById(R.id.mapView) != null
                && map(home).getCameraPosition().target.latitude == HOME.latitude && shown(home, R.id.btnConfirmPickup));
        return home;
    }

    /** From the pickup to a requested trip: dropoff, route, category, payment default, request. */
    private static int requestTrip(HomeActivity home, String payment) throws Exception {
        // Pickup is confirmed at the camera's centre, and the dropoff is then picked by moving the
        // camera to MALL before it is confirmed.
        AppHost.click(home, R.id.btnConfirmPickup);
        map(home).moveCamera(CameraUpdateFactory.newLatLngZoom(MALL, 17));
        AppHost.click(home, R.id.btnConfirmDropoff);
        AppHost.waitFor("the route", 5000, () -> !map(home).getPolylines().isEmpty());
        AppHost.click(home, R.id.btnConfirmAddress);
        // Waits for the first category to be the default, because later steps and the fare check
        // assume that category is selected.
        AppHost.waitFor("the categories", 5000, () -> shown(home, R.id.vwRequestTrip) && text(home, R.id.txtCategoryName).equals("Taxi Economy"));

        AppHost.click(home, R.id.llPayment);
        RecyclerView options = home.findViewById(R.id.rvPaymentMethods);
        AppHost.waitFor("payment options", 5000, () -> options.isShown() && options.getChildCount() == 3);
        // Finds the row by matching the payment name in AppController's list, which assumes the
        // rows appear in that list's order; if no name matches, row stays 0 and the first option
        // is tapped.
        int row = 0;
        for (int i = 0; i < AppController.getInstance().getPaymentMethods().size(); i++) {
            if (AppController.getInstance().getPaymentMethods().get(i).getPayment_method().getName().equals(payment)) row = i;
        }
        AppHost.click(options.getChildAt(row).findViewById(R.id.llRootView));
        AppHost.waitFor("back to the request", 5000, () -> shown(home, R.id.vwRequestTrip));

        AppHost.click(home, R.id.btnRequestTrip);
        // The trip counts as requested only when AppController holds it and the cancel link is
        // shown; the progress bar must still be up while no driver has taken it.
        AppHost.waitFor("the trip", 5000, () -> AppController.getInstance().getCurrentTrip() != null && shown(home, R.id.txtCancelJobRequest));
        assertTrue(shown(home, R.id.rlRequestTripProgressBar));
        assertEquals(payment, AppController.getInstance().getCurrentTrip().getDetails().getPayment_method_name());
        return AppController.getInstance().getCurrentTrip().getDetails().getId();
    }

    /** The driver's app moves the trip; the push reaches the app as Firebase delivers it. */
    private static void drive(String driver, int trip, int status) throws Exception {
        // The driver's token moves the trip to the given status, and the trip in the reply is sent
        // on unchanged as JSON under the trip key, so the app sees exactly what the server stored.
        Trip moved = ApiClient.cancelTripRequest(driver, trip, status).execute().body().getData().getTrip();
        // A new service instance is built for each push, so no state carries over between calls.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("app").addData("trip", new Gson().toJson(moved)).build());
    }

    /**
     * Covers the full path to a request plus its cancel: route markers, category change, a refused
     * and an accepted coupon, and the server-side status after the cancel.
     */
    @Test
    public void fromPickupToARequestedTripAndItsCancel() throws Exception {
        LoginResponse.DataEntity customer = newCustomer("Basma");
        HomeActivity home = taxi(customer);
        BookTripFragment booking = (BookTripFragment) shown(home);

        AppHost.click(home, R.id.btnConfirmPickup);
        map(home).moveCamera(CameraUpdateFactory.newLatLngZoom(MALL, 17));
        AppHost.click(home, R.id.btnConfirmDropoff);
        AppHost.waitFor("the route", 5000, () -> !map(home).getPolylines().isEmpty());
        // Two markers mean one for the pickup and one for the dropoff, and the route must start at
        // the pickup, HOME.
        assertEquals(2, map(home).getMarkers().size());
        assertEquals(HOME.latitude, map(home).getPolylines().get(0).getPoints().get(0).latitude, 1e-5);
        AppHost.click(home, R.id.btnConfirmAddress);
        AppHost.waitFor("the categories", 5000, () -> shown(home, R.id.vwRequestTrip) && !text(home, R.id.txtCategoryName).isEmpty());

        AppHost.click(home, R.id.llSelectedCategory);
        RecyclerView categories = home.findViewById(R.id.rvServiceCategories);
        AppHost.waitFor("two categories", 3000, () -> categories.isShown() && categories.getChildCount() == 2);
        AppHost.click(categories.getChildAt(1).findViewById(R.id.llRootView));
        assertEquals("Taxi Business", text(home, R.id.txtCategoryName));

        AppHost.click(home, R.id.llPromocode);
        assertTrue(shown(home, R.id.vwApplyPromo));
        ((EditText) home.findViewById(R.id.edtTxtPromoCode)).setText("BOGUS");
        AppHost.click(home, R.id.btnApplyCode);
        // A refused code clears the field and the button keeps its Apply label; an accepted one
        // turns the button into Remove Coupon.
        AppHost.waitFor("the refusal", 5000, () -> ((EditText) home.findViewById(R.id.edtTxtPromoCode)).getText().length() == 0);
        assertEquals(home.getString(R.string.Apply), text(home, R.id.btnApplyCode));
        ((EditText) home.findViewById(R.id.edtTxtPromoCode)).setText("SAVE10");
        AppHost.click(home, R.id.btnApplyCode);
        AppHost.waitFor("the coupon", 5000, () -> text(home, R.id.btnApplyCode).equals(home.getString(R.string.Remove_Coupon)));
        assertEquals("10.0 - 10.0", text(home, R.id.txtEstimatedAmount));
        AppHost.click(home, R.id.imgCloseApplyCode);
        assertTrue(shown(home, R.id.txtDiscountDetails));
        assertEquals("10 SAR off the fare", text(home, R.id.txtDiscountDetails));

        AppHost.click(home, R.id.btnRequestTrip);
        AppHost.waitFor("the trip", 5000, () -> AppController.getInstance().getCurrentTrip() != null && shown(home, R.id.txtCancelJobRequest));
        Trip trip = AppController.getInstance().getCurrentTrip();
        // The created trip has to carry both the coupon's discount and the category picked from
        // the second row.
        assertEquals("10.00", trip.getDetails().getDiscount());
        assertEquals("4", trip.getDetails().getCategory_id());

        AppHost.click(home, R.id.txtCancelJobRequest);
        CancelTripDialog cancel = (CancelTripDialog) ShadowDialog.getLatestDialog();
        AppHost.click(cancel.findViewById(R.id.txtCancelTrip));
        AppHost.waitFor("booking again", 5000, () -> shown(home, R.id.btnConfirmPickup));
        assertFalse(shown(home, R.id.rlRequestTripProgressBar));
        // After the cancel, the server still returns this trip as the customer's current one, now
        // with status 11.
        assertEquals(11, ApiClient.getCurrentTrip(customer.getAccess_token()).execute().body().getData().getTrip().getDetails().getStatus());
        assertNotNull(booking);

        // The coupon stays applied until it is removed: the next trip carries its discount too.
        map(home).moveCamera(CameraUpdateFactory.newLatLngZoom(HOME, 17));
        // The camera goes back to HOME first, because requestTrip confirms the pickup wherever the
        // camera is centred.
        requestTrip(home, "Cash");
        assertEquals("10 SAR off the fare", text(home, R.id.txtDiscountDetails));
        assertEquals("10.00", ApiClient.getCurrentTrip(customer.getAccess_token()).execute().body().getData().getTrip().getDetails().getDiscount());
    }

    /**
     * Follows one trip through the statuses 4 to 9: driver details, calling the driver, the live
     * driver marker, the checkout for an unpaid trip, rating, and then a second route's fare.
     */
    @Test
    public void aTripDrivenToTheEndAndRated() throws Exception {
        LoginResponse.DataEntity customer = newCustomer("Fahad");
        HomeActivity home = taxi(customer);
        int trip = requestTrip(home, "Mada");
        String driver = driverToken();

        drive(driver, trip, 4);
        AppHost.waitFor("the driver", 5000, () -> shown(home, R.id.vwCurrentTrip) && text(home, R.id.txtDriverName).equals("Khalid Saeed"));
        assertEquals("Toyota Camry", text(home, R.id.txtCarName));
        assertEquals(home.getString(R.string.is_on_the_way), text(home, R.id.txtTripStatus));

        AppHost.click(home, R.id.imgShowTripDetails);
        assertTrue(shown(home, R.id.llHiddenTripDetails));
        // The first tap happens without CALL_PHONE; only the tap after the grant is expected to
        // start the call, so the loop drains any other started activities until it finds
        // ACTION_CALL.
        AppHost.click(home, R.id.imgCallDriver);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        AppHost.click(home, R.id.imgCallDriver);
        Intent call;
        do {
            call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (call != null && !Intent.ACTION_CALL.equals(call.getAction()));
        // The number is the login prefix +966 followed by DRIVER_PHONE.
        assertEquals("tel:+966500000001", call.getData().toString());

        LoginResponse.DataEntity driverLogin = ApiClient.login("+966", DRIVER_PHONE, DRIVER_PASSWORD).execute().body().getData();
        Socket driverSocket = join(driverLogin.getUser_details().getUser().getSocket_token());
        try {
            // The app may not be listening for tracking yet, so the point is sent again up to 50
            // times, about 200 ms apart, until a driver marker shows.
            for (int i = 0; i < 50 && driverMarker(home) == null; i++) {
                driverSocket.emit("trip_track", new JSONObject().put("lat", 24.7001).put("lng", 46.6802));
                // A condition that never holds makes this a pause; if it ends with an
                // AssertionError, the catch below ends the loop and the wait after it gives the
                // marker three more seconds.
                AppHost.waitFor("a moment", 200, () -> false);
            }
        } catch (AssertionError waited) {
            // one more try
        } finally {
            driverSocket.close();
        }
        AppHost.waitFor("the driver marker", 3000, () -> driverMarker(home) != null);
        assertEquals(24.7001, driverMarker(home).getPosition().latitude, 1e-9);

        drive(driver, trip, 5);
        AppHost.waitFor("arrived", 5000, () -> text(home, R.id.txtTripStatus).equals(home.getString(R.string.is_arrived)));
        drive(driver, trip, 6);
        drive(driver, trip, 7);
        // Waiting on status 7 as well as the label proves that both pushes, 6 and then 7, were
        // handled in order.
        AppHost.waitFor("going to the mall", 5000, () -> text(home, R.id.txtGoingTo).equals("Cannot get Address!")
                && AppController.getInstance().getCurrentTrip().getDetails().getStatus() == 7);

        // The chat was opened and closed: the screen is back before the next push.
        AppHost.leaveAndReturn(home);
        // Status 8 starts a checkout for result; the reply it leads to is a dialog saying the trip
        // was not paid.
        drive(driver, trip, 8);
        AppHost.openForResult(home, 5000);
        AppHost.waitFor("the unpaid answer", 3000, () -> ShadowDialog.getLatestDialog() instanceof CommonDialog_Ok);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtMessage)).getText().toString().contains("was not paid"));
        ShadowActivity.IntentForResult again = null;
        // Watches for a full second to prove that the single push started only one checkout, not a
        // second one.
        for (long end = System.currentTimeMillis() + 1000; again == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            AppHost.frame();
            again = shadowOf(home).getNextStartedActivityForResult();
        }
        assertNull("one push, one checkout", again);
        ShadowDialog.getLatestDialog().dismiss();

        // Status 9 brings up the rating panel, and once the rating is sent the app returns to
        // booking and drops the current trip.
        drive(driver, trip, 9);
        AppHost.waitFor("the rating panel", 5000, () -> shown(home, R.id.vwRateDriver));
        AppHost.click(home, R.id.imgRate4);
        AppHost.click(home, R.id.btnRateDriver);
        AppHost.waitFor("booking again", 5000, () -> shown(home, R.id.btnConfirmPickup) && AppController.getInstance().getCurrentTrip() == null);
        // Once the trip is rated, the server's current-trip call answers with status_code 401.
        assertEquals(401, ApiClient.getCurrentTrip(customer.getAccess_token()).execute().body().getStatus_code());

        map(home).moveCamera(CameraUpdateFactory.newLatLngZoom(HOME, 17));
        AppHost.click(home, R.id.btnConfirmPickup);
        map(home).moveCamera(CameraUpdateFactory.newLatLngZoom(AIRPORT, 17));
        AppHost.click(home, R.id.btnConfirmDropoff);
        AppHost.click(home, R.id.btnConfirmAddress);
        // The expected fare text is built from the server's first category for the same two
        // points, as minimum charge, then " - ", then approximate price.
        Category fare = ApiClient.getServiceCategories(customer.getAccess_token(), 2, HOME.latitude, HOME.longitude,
                AIRPORT.latitude, AIRPORT.longitude, "", "").execute().body().getData().getCategory().get(0);
        AppHost.waitFor("the second route's fares", 5000, () -> shown(home, R.id.vwRequestTrip)
                && text(home, R.id.txtEstimatedAmount).equals(fare.getMinCharge() + " - " + fare.getApproximatePrice()));

        // Reopened through the checkout's result address, without a transaction.
        HomeActivity reopened = (HomeActivity) AppHost.start(new Intent(Intent.ACTION_VIEW, Uri.parse("safwa://result"),
                RuntimeEnvironment.getApplication(), HomeActivity.class));
        // The activity reopened through the result URI, with no transaction attached, must still
        // open the booking screen from the taxi tile.
        AppHost.click(reopened, R.id.llRequestTaxi);
        assertTrue(shown(reopened) instanceof BookTripFragment);
    }

    /**
     * Returns the first marker whose title is the empty string, or null while none has been added;
     * the position check relies on that marker being the driver's.
     */
    private static Marker driverMarker(HomeActivity home) {
        for (Marker m : map(home).getMarkers()) {
            if ("".equals(m.getTitle())) return m;
        }
        return null;
    }

    /**
     * Checks chat in both directions after the trip screen's view has been made twice, which is
     * also when the socket listeners could pile up.
     */
    @Test
    public void chatWithTheDriverBothWays() throws Exception {
        LoginResponse.DataEntity customer = newCustomer("Huda");
        HomeActivity home = taxi(customer);
        int trip = requestTrip(home, "Cash");
        String driver = driverToken();
        drive(driver, trip, 4);
        AppHost.waitFor("the driver", 5000, () -> shown(home, R.id.vwCurrentTrip));
        // The trip screen is left for My rides and comes back: its view is made a second time.
        ((ListView) home.findViewById(R.id.menuListView)).performItemClick(null, 0, 0);
        AppHost.frame();
        home.onBackPressed();
        AppHost.waitFor("the trip again", 5000, () -> shown(home, R.id.vwCurrentTrip));
        // After the view is made a second time, exactly one tracking listener must remain; a
        // duplicate would handle each point twice.
        assertEquals(1, AppController.getInstance().getSocket().listeners("receive_trip_track").size());

        LoginResponse.DataEntity driverLogin = ApiClient.login("+966", DRIVER_PHONE, DRIVER_PASSWORD).execute().body().getData();
        // The capacity is 4, and add throws IllegalStateException on a full queue, so more chat
        // events than that would fail inside the socket callback.
        BlockingQueue<JSONObject> toDriver = new ArrayBlockingQueue<>(4);
        Socket driverSocket = join(driverLogin.getUser_details().getUser().getSocket_token());
        driverSocket.on("chat", args -> toDriver.add((JSONObject) args[0]));
        try {
            AppHost.click(home, R.id.imgShowTripDetails);
            AppHost.click(home, R.id.llChat);
            ChatActivity chat = (ChatActivity) AppHost.openNext(3000);
            assertEquals(driverLogin.getUser_details().getUser().getUser_id(), chat.getIntent().getStringExtra("user_id"));
            ((EditText) chat.findViewById(R.id.message)).setText("I am at the gate");
            // Made again with the trip screen, the socket joins on connect; a message sent before that is not delivered.
            AppHost.waitFor("the customer's socket", 10000, () -> AppController.getInstance().getSocket().connected());
            AppHost.click(chat, R.id.send);
            RecyclerView lines = chat.findViewById(R.id.messagelist);
            // The sent line shows at once, before anything comes back from the socket.
            assertEquals(1, lines.getAdapter().getItemCount());
            JSONObject sent = null;
            // Polls in 50 ms steps, with a frame between them, for up to five seconds; if nothing
            // arrives, sent stays null and the next line fails.
            for (long end = System.currentTimeMillis() + 5000; sent == null && System.currentTimeMillis() < end; AppHost.frame()) {
                sent = toDriver.poll(50, TimeUnit.MILLISECONDS);
            }
            assertEquals("Huda", sent.getString("from"));
            assertEquals("I am at the gate", sent.getString("msg"));
            // The message sent to the driver carries the customer's name as from and the trip id.
            assertEquals(trip, sent.getInt("trip_id"));

            driverSocket.emit("chat", new JSONObject().put("to", customer.getUser_details().getUser().getUser_id()).put("msg", "Coming").put("trip_id", trip));
            // Waits for two laid-out rows as well as two items, because getChildAt(1) needs the
            // reply's row to exist.
            AppHost.waitFor("the reply", 5000, () -> lines.getAdapter().getItemCount() == 2 && lines.getChildCount() == 2);
            assertEquals("Coming", ((TextView) lines.getChildAt(1).findViewById(R.id.message)).getText().toString());
            assertEquals("Khalid Saeed", ((TextView) lines.getChildAt(1).findViewById(R.id.nickname)).getText().toString());
        } finally {
            driverSocket.close();
        }
    }

    @Test
    public void pushesUpdateTheTripOrOpenTheApp() throws Exception {
        LoginResponse.DataEntity customer = newCustomer("Zaid");
        HomeActivity home = taxi(customer);
        // Details of a trip that is no longer stored: the server's answer decides.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(home)
                .sendBroadcast(new Intent("tripUpdation").putExtra("trip_details", "{\"id\":1,\"status\":9}"));
        // A trip update with status 9 for a trip the app no longer stores must leave the booking
        // screen in place.
        AppHost.idle(300);
        assertTrue(shown(home, R.id.btnConfirmPickup));
        int trip = requestTrip(home, "Cash");
        drive(driverToken(), trip, 4);
        AppHost.waitFor("the status from the push", 5000, () -> shown(home, R.id.vwCurrentTrip)
                && AppController.getInstance().getCurrentTrip().getDetails().getStatus() == 4);

        // Marks the app as not in the foreground, so the next push starts HomeActivity instead of
        // updating the screen in place.
        AppController.getInstance().activityPaused();
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("app").addData("trip_details", "{\"id\":" + trip + ",\"status\":5}").build());
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("NewJobRequest", false));
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the service rather
        // than from an activity.
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        HomeActivity reopened = (HomeActivity) AppHost.start(open);
        AppHost.waitFor("the trip screen", 5000, () -> shown(reopened) instanceof BookTripFragment);

        // The text is checked in the notification posted under id 151, at the extras key
        // android.text, which holds a notification's main text.
        service.showPushNotification(null, "Your driver has arrived");
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Your driver has arrived", shadowOf(notifications).getNotification(151).extras.getString("android.text"));

        // A new push token is stored in AppSettings under PushToken.
        service.onNewToken("push-token-2");
        assertEquals("push-token-2", com.garvazo.db.AppSettings.getInstance(service).getStringValue("PushToken"));
    }
}

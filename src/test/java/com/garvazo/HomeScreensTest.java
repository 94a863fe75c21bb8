/*
 * Drives a signed-in HomeActivity through the drawer, the home tiles and the screens they open,
 * against the test API server. Checks cover which fragment is shown, what the server then holds,
 * and which dialogs or activities follow. Customers come from newCustomer, or from register,
 * verifyOtp and login calls, and signedIn opens the home for them. Direct ApiClient calls set up
 * server data before a screen opens, or read it back afterwards to compare with what the screen
 * did. Checks that depend on a server answer poll with AppHost.waitFor rather than asserting at
 * once.
 */
package com.garvazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvazo.api.ApiClient;
import com.garvazo.api.models.LoginResponse;
import com.garvazo.db.AppSettings;
import com.garvazo.dialogs.CommonDialog_Ok;
import com.garvazo.dialogs.ExitConfirmDialog;
import com.garvazo.fragments.AddPlaceFragment;
import com.garvazo.fragments.BillsFragment;
import com.garvazo.fragments.BookTripFragment;
import com.garvazo.fragments.ChooseBranchesFragment;
import com.garvazo.fragments.ChoosePlaceLocationFragment;
import com.garvazo.fragments.ContractsFragment;
import com.garvazo.fragments.HelpFragment;
import com.garvazo.fragments.HomeFragment;
import com.garvazo.fragments.MyAccountFragment;
import com.garvazo.fragments.MyRidesFragment;
import com.garvazo.fragments.PaymentMethodsFragment;
import com.garvazo.fragments.SavedPlacesFragment;
import com.garvazo.fragments.SettingsFragment;
import com.garvazo.fragments.WalletFragment;
import com.garvazo.models.PaymentOption;
import com.garvazo.models.Place;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** J7, J8, J12, J17, J18, J19 from a signed-in HomeActivity. */
public class HomeScreensTest extends AppTest {

    private static RecyclerView list(HomeActivity home, int id) {
        return (RecyclerView) home.findViewById(id);
    }

    /**
     * Clicks a drawer row by position, passing the row as its id too, then runs AppHost.frame() so
     * the screen the click opens is in place before the caller checks it.
     */
    private static void openMenu(HomeActivity home, int row) {
        ((ListView) home.findViewById(R.id.menuListView)).performItemClick(null, row, row);
        AppHost.frame();
    }

    @Test
    public void drawerRowsOpenTheirScreensAndBackOnHomeAsksToExit() throws Exception {
        // The drawer header shows the customer's name, and the menu has seven rows, mapped in
        // order to the screens array; back from each screen must return to HomeFragment.
        HomeActivity home = signedIn(newCustomer("Dana"));
        assertEquals("Dana", ((TextView) home.findViewById(R.id.txtName)).getText().toString());
        ListView menu = home.findViewById(R.id.menuListView);
        assertEquals(7, menu.getAdapter().getCount());
        Class<?>[] screens = {MyRidesFragment.class, ContractsFragment.class, BillsFragment.class,
                SavedPlacesFragment.class, WalletFragment.class, SettingsFragment.class, HelpFragment.class};
        for (int row = 0; row < screens.length; row++) {
            menu.performItemClick(null, row, row);
            assertEquals(screens[row], shown(home).getClass());
            home.onBackPressed();
            assertEquals(HomeFragment.class, shown(home).getClass());
        }
        // Tapping the name in the drawer header opens MyAccountFragment.
        AppHost.click(home, R.id.txtName);
        assertEquals(MyAccountFragment.class, shown(home).getClass());
        home.onBackPressed();
        assertEquals(HomeFragment.class, shown(home).getClass());

        // Back on HomeFragment shows an ExitConfirmDialog instead of leaving, and its Yes view
        // finishes the activity.
        home.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitConfirmDialog);
        AppHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.txtYes));
        assertTrue(home.isFinishing());
    }

    @Test
    public void aDeniedLocationIsNotAskedAgain() throws Exception {
        // Both location permissions are denied before the home starts, so it asks for them with
        // request code 4505.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        HomeActivity home = signedIn(newCustomer("Rami"));
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(4505, asked.requestCode);
        // Denials come back for both permissions, and the last request is still the very same
        // object, so the denial did not trigger a second request.
        home.onRequestPermissionsResult(4505, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertSame(asked, shadowOf(home).getLastRequestedPermission());
    }

    @Test
    public void screensWithoutTheirAnswers() throws Exception {
        // Home, back from the wallet, closed while it asks for the current trip, which the server has.
        LoginResponse.DataEntity riding = newCustomer("Badr");
        HomeActivity left = signedIn(riding);
        AppHost.idle(500); // home's first question: no trip yet
        // The trip is created through ApiClient only after the home's first check found none, so a
        // later check has a trip to return.
        ApiClient.requestNewTrip(riding.getAccess_token(), 2, 24.69, 46.68, 24.75, 46.64, "Home", "Mall").execute();
        // Row 4 opens the wallet. Backing out and executing pending transactions puts Home back
        // before the activity closes, and idle(1000) lets the pending answer arrive after it is
        // gone.
        openMenu(left, 4);
        left.onBackPressed();
        left.getSupportFragmentManager().executePendingTransactions();
        AppHost.close(left);
        AppHost.idle(1000);

        // My account closed before its countries and cities come; wallet and saved places closed
        // before the server refuses them.
        HomeActivity home = signedIn(newCustomer("Hind"));
        // My account is opened and closed at once, before its countries and cities arrive.
        openAndCloseAtOnce(home, () -> home.findViewById(R.id.txtName).performClick());
        AppSettings settings = AppSettings.getInstance(RuntimeEnvironment.getApplication());
        // The stored token becomes "expired", so the server refuses the wallet (row 4) and saved
        // places (row 3); after each, Home must be shown.
        settings.save("UserToken", "expired");
        for (int row : new int[]{4, 3}) {
            openAndCloseAtOnce(home, () -> ((ListView) home.findViewById(R.id.menuListView)).performItemClick(null, row, row));
            assertEquals(HomeFragment.class, shown(home).getClass());
        }

        // Offline, My account has no countries or cities to send.
        AppController.getInstance().setCountries(null);
        AppController.getInstance().setCities(null);
        ConnectivityManager network = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        AppHost.click(home, R.id.txtName);
        AppHost.click(home, R.id.btnUpdateProfile);
        assertEquals(home.getString(R.string.Server_Error),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtMessage)).getText().toString());
    }

    @Test
    public void tilesRecordTheServiceAndOpenItsScreen() throws Exception {
        HomeActivity home = signedIn(newCustomer("Tariq"));
        // Each tile stores a service number in AppController. Smart car stores 5 and stays on
        // Home. llRequestLemo stores 4 and opens BookTripFragment. llRentCar stores 3 and opens
        // ChooseBranchesFragment. The return to Home after back is awaited with waitFor.
        AppHost.click(home, R.id.llSmartCar);
        assertEquals(5, AppController.getInstance().getRequestedService());
        assertEquals(HomeFragment.class, shown(home).getClass());

        AppHost.click(home, R.id.llRequestLemo);
        assertEquals(4, AppController.getInstance().getRequestedService());
        assertEquals(BookTripFragment.class, shown(home).getClass());
        home.onBackPressed();
        AppHost.waitFor("home", 3000, () -> shown(home) instanceof HomeFragment);

        AppHost.click(home, R.id.llRentCar);
        assertEquals(3, AppController.getInstance().getRequestedService());
        assertEquals(ChooseBranchesFragment.class, shown(home).getClass());
    }

    @Test
    public void myRidesListsEveryPage() throws Exception {
        LoginResponse.DataEntity customer = newCustomer("Yusuf");
        // Creates three trips with service 3 and destination latitudes 24.70, 24.71 and 24.72
        // (24.70 + i / 100.0), cancelling each at once with 11 as the last argument.
        for (int i = 0; i < 3; i++) {
            int trip = ApiClient.requestNewTrip(customer.getAccess_token(), 3, 24.69, 46.68, 24.70 + i / 100.0, 46.70, "Home", "Stop " + i)
                    .execute().body().getData().getTrip().getDetails().getId();
            ApiClient.cancelTripRequest(customer.getAccess_token(), trip, 11).execute();
        }
        HomeActivity home = signedIn(customer);
        // Row 0 opens My rides, and its adapter is set once the rides arrive. All three rides must
        // be listed, txtNoRides hidden, and the first row's status the Cancelled string.
        openMenu(home, 0);
        AppHost.waitFor("three rides", 5000, () -> list(home, R.id.rvMyRides).getAdapter() != null);
        assertEquals(3, list(home, R.id.rvMyRides).getAdapter().getItemCount());
        assertFalse(home.findViewById(R.id.txtNoRides).isShown());
        TextView status = list(home, R.id.rvMyRides).getChildAt(0).findViewById(R.id.txtTripStatus);
        assertEquals(home.getString(R.string.Cancelled), status.getText().toString());
    }

    @Test
    public void addAPlacePickedOnTheMapThenDeleteIt() throws Exception {
        LoginResponse.DataEntity customer = newCustomer("Mona");
        HomeActivity home = signedIn(customer);
        // Row 3 opens saved places, which starts empty for a new customer; Add places opens
        // AddPlaceFragment.
        openMenu(home, 3);
        AppHost.waitFor("no places", 3000, () -> home.findViewById(R.id.txtNoPlaces).isShown());
        AppHost.click(home, R.id.llAddPlaces);
        AddPlaceFragment form = (AddPlaceFragment) shown(home);

        // Saving with no name shows enter_placename; the dialog is dismissed before the address
        // field is used.
        AppHost.click(form.getView().findViewById(R.id.btnSave));
        assertEquals(home.getString(R.string.enter_placename),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtMessage)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        // The address field opens ChoosePlaceLocationFragment. The map camera is moved to 24.7136,
        // 46.6753 at zoom 17, and Choose returns to the same form.
        AppHost.click(form.getView().findViewById(R.id.address));
        ChoosePlaceLocationFragment picker = (ChoosePlaceLocationFragment) shown(home);
        ((MapView) picker.getView().findViewById(R.id.mapView)).getMap()
                .moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(24.7136, 46.6753), 17));
        AppHost.click(picker.getView().findViewById(R.id.btnChoose));
        assertEquals(form, shown(home));
        // The picked point is written with five decimals per coordinate, as "24.71360, 46.67530".
        assertEquals("24.71360, 46.67530", ((EditText) form.getView().findViewById(R.id.address)).getText().toString());
        ((EditText) form.getView().findViewById(R.id.place_name)).setText("Office");
        // With the name Office filled in, saving returns to SavedPlacesFragment with exactly one
        // row.
        AppHost.click(form.getView().findViewById(R.id.btnSave));
        AppHost.waitFor("the saved list", 5000, () -> shown(home) instanceof SavedPlacesFragment
                && list(home, R.id.rvMyPlaces).getAdapter() != null && list(home, R.id.rvMyPlaces).getChildCount() == 1);

        // The server keeps the title, and the raw JSON shows the coordinates stored as numbers
        // 24.7136 and 46.6753 rather than as the formatted address text.
        List<Place> saved = ApiClient.getPlaces(customer.getAccess_token()).execute().body().getData().getPlaces();
        assertEquals("Office", saved.get(0).getTitle());
        String json = rawGet("api/favorite_places", customer.getAccess_token());
        assertTrue(json, json.contains("\"latitude\":24.7136") && json.contains("\"longitude\":46.6753"));

        // The bin on the only row deletes the place: the empty text shows again, and the server
        // list is empty.
        AppHost.click(list(home, R.id.rvMyPlaces).getChildAt(0).findViewById(R.id.bin));
        AppHost.waitFor("the place to go", 5000, () -> home.findViewById(R.id.txtNoPlaces).isShown());
        assertTrue(ApiClient.getPlaces(customer.getAccess_token()).execute().body().getData().getPlaces().isEmpty());
    }

    @Test
    public void walletBalanceAndANewDefaultPaymentOption() throws Exception {
        LoginResponse.DataEntity customer = newCustomer("Salma");
        HomeActivity home = signedIn(customer);
        // Row 4 opens the wallet, where a new customer's balance must read "50.0".
        openMenu(home, 4);
        AppHost.waitFor("the balance", 5000, () -> ((TextView) home.findViewById(R.id.balance)).getText().toString().equals("50.0"));

        // llPayment opens PaymentMethodsFragment with three options, and tapping the second row
        // makes it the default.
        AppHost.click(home, R.id.llPayment);
        assertEquals(PaymentMethodsFragment.class, shown(home).getClass());
        AppHost.waitFor("three options", 5000, () -> list(home, R.id.rvpayMethods).getChildCount() == 3);
        AppHost.click(list(home, R.id.rvpayMethods).getChildAt(1).findViewById(R.id.llRootView));
        // The server is polled inside waitFor. execute() throws a checked IOException that cannot
        // leave the lambda, so it is wrapped in an AssertionError, which fails the test.
        AppHost.waitFor("the new default", 5000, () -> {
            try {
                List<PaymentOption> options = ApiClient.getPaymentMethods(customer.getAccess_token()).execute().body().getData().getUser_payment_options();
                return options.get(1).getIs_default().equals("Yes") && options.get(0).getIs_default().equals("No");
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });

        // A second tap on llPayment, now on the payment methods screen, starts the payment
        // checkout activity. The loop reads the next started activity, running a frame between
        // tries, until one appears or 5 seconds pass; its checkout id must start with "CHK".
        AppHost.click(home, R.id.llPayment);
        Intent checkout = null;
        for (long end = System.currentTimeMillis() + 5000; checkout == null && System.currentTimeMillis() < end; AppHost.frame()) {
            checkout = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals("com.oppwa.mobile.connect.checkout.dialog.CheckoutActivity", checkout.getComponent().getClassName());
        assertTrue(checkout.getStringExtra("com.oppwa.mobile.connect.checkout.dialog.EXTRA_CHECKOUT_ID").startsWith("CHK"));
    }

    @Test
    public void settingsLanguageLogoutAndProfileUpdate() throws Exception {
        String phone = com.garvazo.stubserver.TestServer.newPhone(); // living in Saudi Arabia, Egyptian
        // Registration passes 1 and 2 as its last two arguments; the account is then verified with
        // the server's code for that phone and logged in with +966.
        ApiClient.register("Ahmad", "ahmad@mail.test", phone, "secret1", 1, 2).execute();
        ApiClient.verifyOtp("+966", phone, com.garvazo.stubserver.TestServer.otpFor(phone)).execute();
        LoginResponse.DataEntity customer = ApiClient.login("+966", phone, "secret1").execute().body().getData();
        HomeActivity home = signedIn(customer);
        // Row 5 opens Settings, where txtEmail shows the country code, a space and the phone.
        openMenu(home, 5);
        assertEquals("+966 " + customer.getUser_details().getUser().getPhone(), ((TextView) home.findViewById(R.id.txtEmail)).getText().toString());

        AppHost.click(home, R.id.llMyAccount);
        MyAccountFragment account = (MyAccountFragment) shown(home);
        // The city spinner gets its adapter only once the cities arrive, so the edits wait for it:
        // the new name, city row 1 and gender row 0.
        AppHost.waitFor("cities", 5000, () -> ((Spinner) home.findViewById(R.id.spnrCity)).getAdapter() != null);
        assertEquals("Ahmad", ((TextView) home.findViewById(R.id.edtTxtName)).getText().toString());
        ((TextView) home.findViewById(R.id.edtTxtName)).setText("Ahmad Ali");
        ((Spinner) home.findViewById(R.id.spnrCity)).setSelection(1);
        ((Spinner) home.findViewById(R.id.spnrGender)).setSelection(0);
        AppHost.click(home, R.id.btnUpdateProfile);
        // The wait ends when AppController's customer carries the new name. A fresh login then
        // shows city Jeddah, gender Male and nationality id 2, which was left unchanged.
        AppHost.waitFor("the refreshed customer", 5000,
                () -> "Ahmad Ali".equals(AppController.getInstance().getCustomer().getUser().getName()));
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done instanceof CommonDialog_Ok);
        assertEquals(home.getString(R.string.Update_Success_Failed), ((TextView) done.findViewById(R.id.txtMessage)).getText().toString());
        LoginResponse.DataEntity again = ApiClient.login("+966", customer.getUser_details().getUser().getPhone(), "secret1").execute().body().getData();
        assertEquals("Jeddah", again.getUser_details().getCity().getName());
        assertEquals("Male", again.getUser_details().getUser().getGender());
        assertEquals(2, again.getUser_details().getNationality().getId());
        // Back from My account returns to Settings.
        home.onBackPressed();
        assertEquals(SettingsFragment.class, shown(home).getClass());

        // The language row finishes this activity, and the next HomeActivity reopens on Settings,
        // with the logout label now in Arabic.
        AppHost.click(home, R.id.llLanguage);
        assertTrue(home.isFinishing());
        HomeActivity arabic = (HomeActivity) AppHost.openNext(3000);
        assertEquals(SettingsFragment.class, shown(arabic).getClass());
        assertEquals("تسجيل الخروج", ((TextView) arabic.findViewById(R.id.llLogout)).getText().toString());

        // Logout opens LaunchActivity. It keeps the language "ar" and removes UserToken from the
        // settings.
        AppHost.click(arabic, R.id.llLogout);
        assertTrue(AppHost.openNext(3000) instanceof LaunchActivity);
        AppSettings settings = AppSettings.getInstance(arabic);
        assertEquals("ar", settings.getLanguage());
        assertNull(settings.getStringValue("UserToken"));
    }
}

/*
 * Walks the car rental flow of a signed-in HomeActivity against the test API server. It covers
 * branches ordered from a fixed location, cars filtered by category, a booking up to the payment
 * checkout, and contracts and bills listed by day with a bill download. branchCars sets the
 * location, taps the rent tile, checks the branch order and picks the first branch through
 * pickBranch, which waits until the cars screen has both lists filled. message() reads the latest
 * dialog's text, and pickDay sets a date through the date dialog behind btndate. Bookings made
 * through ApiClient before sign-in give the lists their data, and server reads afterwards check
 * what the screens saved.
 */
package com.garvazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvazo.api.ApiClient;
import com.garvazo.api.models.LoginResponse;
import com.garvazo.dialogs.CommonDialog_Ok;
import com.garvazo.dialogs.RentDaysDialog;
import com.garvazo.fragments.ChooseRentalCarFragment;
import com.garvazo.fragments.RentCarDetailsFragmant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** J13 to J16: branches, cars, booking with payment, contracts and bills. */
public class RentalTest extends AppTest {

    /**
     * Reads txtMessage from the most recent dialog, whether or not that dialog is still showing.
     */
    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtMessage)).getText().toString();
    }

    private static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** Signed in at Olaya, Riyadh, with the Rent car tile tapped and the nearest branch picked. */
    private static HomeActivity branchCars(LoginResponse.DataEntity customer) {
        // The location is set in AppController after sign-in but before the tile is tapped, so
        // branches come back ordered by distance from it: Olaya first, Corniche last.
        Location here = new Location("gps");
        here.setLatitude(24.6950);
        here.setLongitude(46.6860);
        HomeActivity home = signedIn(customer);
        AppController.getInstance().setCurrentLocation(here);
        AppHost.click(home, R.id.llRentCar);
        ListView branches = home.findViewById(R.id.lvBranches);
        AppHost.waitFor("branches", 5000, () -> branches.getAdapter() != null);
        assertEquals(3, branches.getAdapter().getCount());
        assertTrue(branches.getAdapter().getItem(0).toString().startsWith("Olaya"));
        assertTrue(branches.getAdapter().getItem(1).toString().startsWith("King Khalid Airport"));
        assertTrue(branches.getAdapter().getItem(2).toString().startsWith("Corniche"));
        pickBranch(home, 0);
        return home;
    }

    /** The branch at that row of the branch list picked: its categories and cars shown. */
    private static void pickBranch(HomeActivity home, int row) {
        ((ListView) home.findViewById(R.id.lvBranches)).performItemClick(null, row, row);
        // Waits for ChooseRentalCarFragment with both adapters set and exactly four categories.
        AppHost.waitFor("the branch's cars", 5000, () -> shown(home) instanceof ChooseRentalCarFragment
                && list(home, R.id.rvAllCars).getAdapter() != null && list(home, R.id.rvRentalCategory).getAdapter() != null
                && list(home, R.id.rvRentalCategory).getAdapter().getItemCount() == 4);
    }

    @Test
    public void branchesNearestFirstAndCarsByCategory() throws Exception {
        HomeActivity home = branchCars(newCustomer("Aisha"));
        // Picking row 0 stores branch 1 in the static selectedBranch.
        assertEquals(1, ChooseRentalCarFragment.selectedBranch);
        RecyclerView categories = list(home, R.id.rvRentalCategory);
        // Category row 0 is All and lists four cars. Category row 2 leaves one: the adapter count
        // changes at once, but the row view appears only after layout, so its child count is
        // awaited.
        assertEquals(home.getString(R.string.All), ((TextView) categories.getChildAt(0).findViewById(R.id.txtCategoryName)).getText().toString());
        assertEquals(4, list(home, R.id.rvAllCars).getAdapter().getItemCount());

        AppHost.click(categories.getChildAt(2).findViewById(R.id.llRootView));
        assertEquals(1, list(home, R.id.rvAllCars).getAdapter().getItemCount());
        AppHost.waitFor("the SUV", 3000, () -> list(home, R.id.rvAllCars).getChildCount() == 1);
        assertEquals("Toyota Land Cruiser", ((TextView) list(home, R.id.rvAllCars).getChildAt(0).findViewById(R.id.txtCarName)).getText().toString());
        AppHost.click(categories.getChildAt(0).findViewById(R.id.llRootView));
        assertEquals(4, list(home, R.id.rvAllCars).getAdapter().getItemCount());

        AppHost.waitFor("cars laid out", 3000, () -> list(home, R.id.rvAllCars).getChildCount() > 0);
        // Tapping the first car opens RentCarDetailsFragmant with that car's name.
        AppHost.click(list(home, R.id.rvAllCars).getChildAt(0).findViewById(R.id.rlRootView));
        assertTrue(shown(home) instanceof RentCarDetailsFragmant);
        assertEquals("Toyota Yaris", ((TextView) home.findViewById(R.id.txtCarName)).getText().toString());

        for (int back = 0; back < 3; back++) { // the rent panel, the car, the cars
            home.onBackPressed();
            AppHost.frame();
        }
        // After the three backs, the branch list must be awaited before row 1 is clicked.
        AppHost.waitFor("the branches again", 5000, () -> home.findViewById(R.id.lvBranches) != null
                && ((ListView) home.findViewById(R.id.lvBranches)).getAdapter() != null);
        // The cars screen closed before its answers come.
        openAndCloseAtOnce(home, () -> ((ListView) home.findViewById(R.id.lvBranches)).performItemClick(null, 1, 1));
        pickBranch(home, 2);
        assertEquals(1, list(home, R.id.rvAllCars).getAdapter().getItemCount());
        AppHost.click(list(home, R.id.rvRentalCategory).getChildAt(2).findViewById(R.id.llRootView));
        assertEquals(0, list(home, R.id.rvAllCars).getAdapter().getItemCount());

        // A rotation makes the activity and its screens again: the branch's cars, then a car.
        HomeActivity turned = (HomeActivity) AppHost.recreate(home);
        AppHost.waitFor("the branch's car again", 5000, () -> list(turned, R.id.rvAllCars) != null
                && list(turned, R.id.rvAllCars).getAdapter() != null
                && list(turned, R.id.rvAllCars).getChildCount() == 1);
        AppHost.click(list(turned, R.id.rvAllCars).getChildAt(0).findViewById(R.id.rlRootView));
        HomeActivity again = (HomeActivity) AppHost.recreate(turned);
        AppHost.waitFor("the car again", 5000, () -> again.findViewById(R.id.txtCarName) != null
                && ((TextView) again.findViewById(R.id.txtCarName)).getText().toString().equals("Toyota Corolla"));
    }

    @Test
    public void bookingNeedsDateAndDaysThenReachesTheCheckout() throws Exception {
        LoginResponse.DataEntity customer = newCustomer("Khaled");
        HomeActivity home = branchCars(customer);
        AppHost.waitFor("cars laid out", 3000, () -> list(home, R.id.rvAllCars).getChildCount() > 0);
        // The third car opens its details, and the first row of its more-cars list opens another
        // car.
        AppHost.click(list(home, R.id.rvAllCars).getChildAt(2).findViewById(R.id.rlRootView));
        AppHost.waitFor("more cars", 5000, () -> list(home, R.id.rvMoreCars).getChildCount() > 0);
        AppHost.click(list(home, R.id.rvMoreCars).getChildAt(0).findViewById(R.id.rlRootView));
        assertEquals("Toyota Yaris", ((TextView) home.findViewById(R.id.txtCarName)).getText().toString());

        // Continuing before a date is set shows enter_datetime.
        AppHost.click(home, R.id.btnRentCar);
        AppHost.click(home, R.id.btnContinue);
        assertEquals(home.getString(R.string.enter_datetime), message());
        ShadowDialog.getLatestDialog().dismiss();

        AppHost.click(home, R.id.edtDate);
        // The date is two days ahead, and the month passed is one less because DatePickerDialog
        // months start at 0. With time 9:05, the field reads year-month-day 9:05:00 with month,
        // day and hour unpadded: day 5 of month 3 gives "-3-5 9:05:00".
        LocalDate day = LocalDate.now().plusDays(2);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        AppHost.click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 5);
        AppHost.click(time.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(day.getYear() + "-" + day.getMonthValue() + "-" + day.getDayOfMonth() + " 9:05:00",
                ((TextView) home.findViewById(R.id.edtDate)).getText().toString());

        // Continuing without days shows enter_days. Row 9 then gives 10 days, and the latest
        // dialog is still the RentDaysDialog, so no error dialog followed.
        AppHost.click(home, R.id.btnContinue);
        assertEquals(home.getString(R.string.enter_days), message());
        ShadowDialog.getLatestDialog().dismiss();
        AppHost.click(home, R.id.edtnumdays);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.numdayslv)).performItemClick(null, 9, 9);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RentDaysDialog);
        AppHost.click(home, R.id.btnContinue);

        // After AppHost.openForResult handles the checkout, the home shows a CommonDialog_Ok
        // saying the booking was not paid, and the rent form asks for the date again.
        AppHost.openForResult(home, 5000);
        AppHost.frame();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonDialog_Ok);
        assertTrue(message().contains("was not paid"));
        ShadowDialog.getLatestDialog().dismiss();
        AppHost.click(home, R.id.btnRentCar);
        AppHost.click(home, R.id.btnContinue);
        assertEquals(home.getString(R.string.enter_datetime), message());

        // getContracts takes the day as d/M/yyyy, unlike the booking's year-month-day form. That
        // day's contract has duration 10 and amount 700 + 3 * 120 = 1060.
        String day1 = day.getDayOfMonth() + "/" + day.getMonthValue() + "/" + day.getYear();
        com.garvazo.models.Contract booked = ApiClient.getContracts(customer.getAccess_token(), 1, day1, day1).execute().body().getData().getData().get(0);
        assertEquals("Toyota Yaris", booked.getCar_name());
        assertEquals(10, booked.getDuration());
        assertEquals(700 + 3 * 120, booked.getAmount(), 0.01);
    }

    @Test
    public void contractsAndBillsOfADayAndTheBillDownload() throws Exception {
        LoginResponse.DataEntity customer = newCustomer("Majed");
        // Four bookings: three today at 8:00, 9:30 and 11:00, with 5, 7 and 4 as their second
        // arguments, and one 20 days later.
        LocalDate today = LocalDate.now(), later = today.plusDays(20);
        String token = customer.getAccess_token();
        ApiClient.BookRent(token, 5, today.getYear() + "-" + today.getMonthValue() + "-" + today.getDayOfMonth() + " 8:00:00", 2).execute();
        ApiClient.BookRent(token, 7, today.getYear() + "-" + today.getMonthValue() + "-" + today.getDayOfMonth() + " 9:30:00", 1).execute();
        ApiClient.BookRent(token, 4, today.getYear() + "-" + today.getMonthValue() + "-" + today.getDayOfMonth() + " 11:00:00", 1).execute();
        ApiClient.BookRent(token, 6, later.getYear() + "-" + later.getMonthValue() + "-" + later.getDayOfMonth() + " 10:00:00", 3).execute();

        HomeActivity home = signedIn(customer);
        ((ListView) home.findViewById(R.id.menuListView)).performItemClick(null, 1, 1);
        // Three contracts: two pages of the server's lists.
        AppHost.waitFor("today's contracts", 5000, () -> list(home, R.id.rvMyContracts).getAdapter() != null
                && list(home, R.id.rvMyContracts).getAdapter().getItemCount() == 3);
        // Picking the later day shows only its one contract, and a day 10 days after that shows
        // none.
        pickDay(home, later);
        AppHost.waitFor("the later contract", 5000, () -> list(home, R.id.rvMyContracts).getChildCount() == 1);
        assertEquals("Nissan Patrol", ((TextView) list(home, R.id.rvMyContracts).getChildAt(0).findViewById(R.id.car_name)).getText().toString());
        pickDay(home, later.plusDays(10));
        AppHost.waitFor("no contracts", 5000, () -> list(home, R.id.rvMyContracts).getChildCount() == 0);
        home.onBackPressed();

        ((ListView) home.findViewById(R.id.menuListView)).performItemClick(null, 2, 2);
        AppHost.waitFor("today's bills", 5000, () -> list(home, R.id.rvMyContracts).getAdapter() != null
                && list(home, R.id.rvMyContracts).getAdapter().getItemCount() == 3);
        AppHost.click(list(home, R.id.rvMyContracts).getChildAt(0).findViewById(R.id.txtDownload));
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = shadowOf(downloads).getRequest(0) != null ? shadowOf(downloads).getRequest(0) : shadowOf(downloads).getRequest(1);
        String link = shadowOf(request).getUri().toString();
        // The destination file name has no colon, and the link is the API base URL followed by
        // /bills/BK. Dropping the base length plus one strips the base and its slash for rawGet,
        // which must return a PDF header.
        assertFalse(shadowOf(request).getDestination().toString(), shadowOf(request).getDestination().getLastPathSegment().contains(":"));
        assertTrue(link, link.startsWith(System.getProperty("garvazo.api.url") + "/bills/BK"));
        assertTrue(rawGet(link.substring(System.getProperty("garvazo.api.url").length() + 1), token).startsWith("%PDF-1.4"));
        pickDay(home, later.plusDays(10));
        AppHost.waitFor("no bills", 5000, () -> list(home, R.id.rvMyContracts).getChildCount() == 0);
    }

    /**
     * Opens the date dialog from btndate and sets the day; the month is passed one less because
     * DatePickerDialog months start at 0.
     */
    private static void pickDay(HomeActivity home, LocalDate day) {
        AppHost.click(home, R.id.btndate);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        AppHost.click(date.getButton(DialogInterface.BUTTON_POSITIVE));
    }
}

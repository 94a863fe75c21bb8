/*
 * Shows one rental car's name, engine, transmission and first available rent price, lists the
 * branch's other rental cars below it, and lets the user book the shown car and pay for it. Clicks
 * all go through onViewClicked: the rent button opens the details panel, the date field chains a
 * date picker into a time picker that builds date_time, the days field opens RentDaysDialog whose
 * RentDays callback sets days, and continue checks both before calling RentBooking. A successful
 * booking hands its Contract to getPaymentToken, whose checkout id goes to doPayment, and the
 * checkout screen's outcome returns in onActivityResult. date_time and days are the shared booking
 * state; they are cleared after a successful booking and when back closes the panel. Picking a car
 * in the list replaces car, so later bookings use the picked car.
 */
package com.garvazo.fragments;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oppwa.mobile.connect.checkout.meta.CheckoutSettings;
import com.oppwa.mobile.connect.exception.PaymentError;
import com.oppwa.mobile.connect.provider.Connect;
import com.oppwa.mobile.connect.provider.Transaction;
import com.garvazo.AppController;
import com.garvazo.HomeActivity;
import com.garvazo.R;
import com.garvazo.adapter.RentalCarsAdapter;
import com.garvazo.api.ApiClient;
import com.garvazo.api.models.GetRentBookResponse;
import com.garvazo.api.models.GetRentalCarsByBranch;
import com.garvazo.api.models.GetTokenResponse;
import com.garvazo.db.AppSettings;
import com.garvazo.dialogs.CommonDialog_Ok;
import com.garvazo.dialogs.RentDaysDialog;
import com.garvazo.listener.RentDaysDialogListener;
import com.garvazo.models.Contract;
import com.garvazo.models.RentalCar;
import com.garvazo.receiver.CheckoutBroadcastReceiver;
import com.garvazo.utils.Constants;
import com.garvazo.utils.Helper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RentCarDetailsFragmant extends Fragment implements HomeActivity.HomeActionListener, RentDaysDialogListener {

    /**
     * Prefixes the log lines from the network failure handlers and the payment result handler.
     */
    public final String TAG = " --Safwa-- " + RentCarDetailsFragmant.class.getSimpleName();
    @BindView(R.id.progressLayout)
    LinearLayout progressLayout;
    @BindView(R.id.txtCarName)
    TextView txtCarName;
    @BindView(R.id.txtRentPrice)
    TextView txtRentPrice;
    @BindView(R.id.imgCarImage)
    ImageView imgCarImage;
    @BindView(R.id.txtEngine)
    TextView txtEngine;
    @BindView(R.id.txtTransmission)
    TextView txtTransmission;
    @BindView(R.id.llRentDetails)
    LinearLayout llRentDetails;
    @BindView(R.id.rvMoreCars)
    RecyclerView rvMoreCars;
    @BindView(R.id.edtDate)
    EditText edtDate;
    @BindView(R.id.edtnumdays)
    EditText edtNumDays;

    /**
     * Gathers cars across pages: page 1's answer replaces it with a new list, each later page
     * appends to it, and it is handed to the adapter only once fetching stops.
     */
    ArrayList<RentalCar> allRentalCars;
    /**
     * Booking start, filled in two steps by the pickers: the date part first, then the time part.
     * Month and day are not zero-padded, the minute is padded to two digits, and the hour runs 0
     * to 23. Empty means no date was chosen, which continue rejects.
     */
    String date_time = "";
    /**
     * mYear through mMinute are only the pickers' starting values. days stays 0 until RentDays
     * sets it, and continue rejects 0.
     */
    int mYear, mMonth, mDay, mHour, mMinute, days = 0;
    RentalCarsAdapter rentalCarsAdapter;
    /**
     * The car shown and booked. It comes from the constructor, from the arguments after a
     * recreation, or from a selection in the list.
     */
    RentalCar car;
    /**
     * Branch whose cars are listed; a value of 0 or less skips the list request.
     */
    int branch;

    /** For the system, which makes the fragment again after a rotation or a restart. */
    public RentCarDetailsFragmant() {
    }

    /**
     * Keeps car and branch in fields for immediate use and also in the arguments, so a fragment
     * recreated through the empty constructor can restore them in onCreateView. putSerializable
     * requires RentalCar to be Serializable.
     */
    public RentCarDetailsFragmant(RentalCar carDetails, int branch) {
        this.car = carDetails;
        this.branch = branch;
        Bundle arguments = new Bundle();
        arguments.putSerializable("car", carDetails);
        arguments.putInt("branch", branch);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_rent_car_details, container, false);
        // Must run before any view field is used; it fills the @BindView fields and wires the
        // click listeners.
        ButterKnife.bind(this, v);
        // A fragment the system made again has its car and branch only in its arguments.
        if (car == null) {
            car = (RentalCar) getArguments().getSerializable("car");
            branch = getArguments().getInt("branch");
        }
        AppController.getInstance().hideKeyboard(getActivity());
        ((HomeActivity) getActivity()).setHomeActionListener(this);
        populateRentCarDetails(car);
        // Starts the branch list at page 1, which also resets allRentalCars when the answer
        // arrives.
        getRentalCarsByBranchFromServer(1);
        return v;
    }

    /**
     * The price shows the first of daily, weekly and monthly rent that is not null, with its unit.
     * For example, daily null and weekly "700" give "700 " plus the week string. The blank is set
     * first so that a car with none of the three does not keep the previous car's price.
     */
    private void populateRentCarDetails(RentalCar car) {
        if (car != null) {
            txtCarName.setText(car.getCar_name());
            txtEngine.setText(car.getEngine());
            txtTransmission.setText(car.getTransmission());
            txtRentPrice.setText(" ");
            if (car.getRent_daily() != null)
                txtRentPrice.setText(car.getRent_daily() + " " + getActivity().getString(R.string._day));
            else if (car.getRent_weekly() != null)
                txtRentPrice.setText(car.getRent_weekly() + " " + getActivity().getString(R.string._week));
            else if (car.getRent_monthly() != null)
                txtRentPrice.setText(car.getRent_monthly() + " " + getActivity().getString(R.string._month));
        }
    }

    /**
     * Opens a date picker preset to today; choosing a date writes the date part of date_time and
     * then opens the time picker, which fills edtDate.
     */
    private void datePicker() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog;
        datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is 0-based, so one is added. For example, monthOfYear 2 and
                // dayOfMonth 5 give "-3-5".
                date_time = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                timePicker();
            }
        }, mYear, mMonth, mDay);

        datePickerDialog.show();
        // The positive button exists only after show(), so the colour is set afterwards.
        datePickerDialog.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.teal_700));
    }

    private void timePicker() {
        // Get Current Time
        final Calendar c = Calendar.getInstance();
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog;
        // false selects a 12-hour dial, yet hourOfDay still arrives as 0 to 23, so the stored time
        // is 24-hour.
        timePickerDialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                mHour = hourOfDay;
                mMinute = minute;
                String time;
                // Only the minute is padded: hour 9 and minute 5 give "9:05:00", while minute 30
                // gives "9:30:00".
                if (minute < 10)
                    time = date_time + " " + hourOfDay + ":0" + minute + ":00";
                else
                    time = date_time + " " + hourOfDay + ":" + minute + ":00";
                // date_time grows from date only to the full date-time, and the same text is shown
                // in edtDate.
                date_time = time;
                edtDate.setText(time);
            }
        }, mHour, mMinute, false);
        timePickerDialog.show();
        // BUTTON_POSITIVE comes from DialogInterface, so the constant reached through
        // DatePickerDialog has the same value for this time dialog.
        timePickerDialog.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.teal_700));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the activity title each time this fragment returns to the front.
        getActivity().setTitle(null);
    }

    @OnClick({R.id.btnRentCar, R.id.edtDate, R.id.edtnumdays, R.id.btnContinue})
    public void onViewClicked(View view) {
        // Every bound click hides the keyboard first, including those that open a dialog.
        AppController.getInstance().hideKeyboard(getActivity());
        switch (view.getId()) {
            // Only opens the details panel: with no car it does nothing, and a panel that is
            // already visible stays as it is.
            case R.id.btnRentCar:
                if (car != null)
                    if (llRentDetails.getVisibility() == View.INVISIBLE || llRentDetails.getVisibility() == View.GONE)
                        llRentDetails.setVisibility(View.VISIBLE);
                break;
            case R.id.edtDate:
                datePicker();
                break;
            case R.id.edtnumdays:
                RentDaysDialog rentDialog = new RentDaysDialog(getActivity(), this);
                rentDialog.show();
                break;
            case R.id.btnContinue:
                // Both checks must pass before any request. Each failure shows a dialog and
                // returns, leaving the panel open with its values.
                if (date_time.isEmpty()) {
                    CommonDialog_Ok dialogOk = new CommonDialog_Ok(getActivity(), getString(R.string.fill_details), getString(R.string.enter_datetime));
                    dialogOk.show();
                    return;
                }
                if (days == 0) {
                    CommonDialog_Ok dialogOk = new CommonDialog_Ok(getActivity(), getString(R.string.fill_details), getString(R.string.enter_days));
                    dialogOk.show();
                    return;
                }
                // Hides the panel before the request. date_time and days are reset once the booking succeeds.
                llRentDetails.setVisibility(View.INVISIBLE);
                RentBooking();
                break;
        }
    }

    /**
     * Books car for date_time and days using the stored user token. When offline or without a
     * token no request is made and the panel stays hidden.
     */
    private void RentBooking() {

        String token = AppSettings.getInstance(getActivity()).getStringValue("UserToken");
        if (Helper.isOnline(getActivity()) && token != null) {
            // Stays visible until one of the callbacks hides it.
            progressLayout.setVisibility(View.VISIBLE);
            Call<GetRentBookResponse> call = ApiClient.BookRent(token, car.getId(), date_time, days);
            call.enqueue(new Callback<GetRentBookResponse>() {
                @Override
                public void onResponse(Call<GetRentBookResponse> call, Response<GetRentBookResponse> response) {
                    // The screen was closed before the answer: there is nothing left to show it on.
                    if (!isAdded()) return;
                    progressLayout.setVisibility(View.GONE);
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                // Only a body status equal to Constants.ApiSuccess counts as
                                // booked. Then the form is cleared and the returned Contract moves
                                // on to payment.
                                if (response.body().getStatus_code() == Constants.ApiSuccess) {
                                    edtDate.setText("");
                                    edtNumDays.setText("");
                                    date_time = "";
                                    days = 0;
                                    Log.d("Rent Book", response.body().getData().getBooking_no());
                                    getPaymentToken(response.body().getData());

                                } else {
                                    // A refused booking shows the server's message; an HTTP error
                                    // shows its reason phrase when there is one.
                                    Helper.showCommonDialog(getActivity(), response.body().getMessage());
                                }
                            } else {
                                Helper.showCommonDialog(getActivity(), getString(R.string.Server_Error));
                            }
                        } else {
                            if (response.message() != null)
                                Helper.showCommonDialog(getActivity(), response.message());
                        }

                    }
                }

                @Override
                public void onFailure(Call<GetRentBookResponse> call, Throwable e) {
                    progressLayout.setVisibility(View.GONE);
                    Log.e(TAG, "onFailure : Get Ride History : Message : " + e.getMessage() + " \n LocalizedMessage : " + e.getLocalizedMessage());
                }
            });
        }
    }

    /**
     * Requests a checkout id for the contract, sending its id, the kind "booking", the amount with
     * two decimals and the currency "SAR".
     */
    private void getPaymentToken(Contract contractDetails) {
        String token = AppSettings.getInstance(getActivity()).getStringValue("UserToken");
        if (Helper.isOnline(getActivity()) && token != null) {
            progressLayout.setVisibility(View.VISIBLE);
            Log.d("values", contractDetails.getId() + "\n" +
                    "booking" + "\n" +
                    contractDetails.getAmount() + "\n");

            // amount always formatted with '.' decimals and ASCII digits for the server
            String formattedString = String.format(Locale.US, "%.2f", contractDetails.getAmount());
            Log.d("Amount", formattedString);
            Call<GetTokenResponse> call = ApiClient.getToken(token, contractDetails.getId(), "booking", formattedString, "SAR");
            call.enqueue(new Callback<GetTokenResponse>() {
                @Override
                public void onResponse(Call<GetTokenResponse> call, Response<GetTokenResponse> response) {
                    // The screen was closed before the answer: there is nothing left to show it on.
                    if (!isAdded()) return;
                    progressLayout.setVisibility(View.GONE);

                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                // On success the checkout id in data is passed on to doPayment,
                                // which opens the checkout screen.
                                if (response.body().getStatus_code() == Constants.ApiSuccess) {
                                    edtDate.setText("");
                                    edtNumDays.setText("");
                                    date_time = "";
                                    days = 0;
                                    doPayment(response.body().getData().getId());
                                } else {
                                    Helper.showCommonDialog(getActivity(), response.body().getMessage());
                                }
                            } else {
                                Helper.showCommonDialog(getActivity(), getString(R.string.Server_Error));
                            }
                        } else {
                            if (response.message() != null)
                                Helper.showCommonDialog(getActivity(), response.message());
                        }
                    }
                    Log.d("Error", response.raw().toString());
                }

                @Override
                public void onFailure(Call<GetTokenResponse> call, Throwable e) {
                    progressLayout.setVisibility(View.GONE);
                    Log.e(TAG, "onFailure : Get Ride History : Message : " + e.getMessage() + " \n LocalizedMessage : " + e.getLocalizedMessage());
                }
            });
        }
    }

    /**
     * Builds checkout settings from the id, the listed card brands and a shopper result URL, then
     * starts the payment library's checkout activity. The ComponentName names this app's
     * CheckoutBroadcastReceiver and is passed into the checkout intent.
     */
    private void doPayment(String checkoutId) {
        ComponentName componentName = new ComponentName(getActivity().getPackageName(), CheckoutBroadcastReceiver.class.getName());
        // LinkedHashSet keeps the brands in the order they are added.
        Set<String> paymentBrands = new LinkedHashSet<String>();  //set of payment brand names
        paymentBrands.add("VISA");
        paymentBrands.add("MASTER");
        paymentBrands.add("DIRECTDEBIT_SEPA");

        CheckoutSettings checkoutSettings = new CheckoutSettings(checkoutId, paymentBrands, Connect.ProviderMode.TEST)
                .setShopperResultUrl("safwa://result");
        Intent intent = checkoutSettings.createCheckoutActivityIntent(getActivity(), componentName); //Start Checkout Activity
        // The outcome arrives in onActivityResult, which switches on the result code alone and
        // does not look at this request code.
        startActivityForResult(intent, 242);
    }

    /**
     * Builds a fresh adapter over the whole list on each call; a null or empty list leaves the
     * recycler unchanged. A selection swaps car and redraws the top section, while the panel and
     * the chosen date and days stay as they are.
     */
    private void populateAllRentalCars() {
        if (allRentalCars != null) {
            if (allRentalCars.size() > 0) {
                rentalCarsAdapter = new RentalCarsAdapter(getActivity(), allRentalCars);
                rvMoreCars.invalidate();
                rvMoreCars.setAdapter(rentalCarsAdapter);
                rentalCarsAdapter.notifyDataSetChanged();
                rentalCarsAdapter.setItemSelectedListener(new RentalCarsAdapter.ItemSelectedListener() {
                    @Override
                    public void itemSelected(RentalCar carDetail) {
                        car = carDetail;
                        populateRentCarDetails(car);
                    }
                });
            }
        }
    }

    /**
     * Fetches page by page, recursing while next_page_url is set, and shows the list after the
     * last page, or the pages gathered so far when one is refused or fails.
     */
    private void getRentalCarsByBranchFromServer(int page) {
        String token = AppSettings.getInstance(getActivity()).getStringValue("UserToken");
        // branch must be positive, otherwise nothing is fetched and the list stays empty.
        if (Helper.isOnline(getActivity()) && token != null && branch > 0) {
            progressLayout.setVisibility(View.VISIBLE);

            Call<GetRentalCarsByBranch> call = ApiClient.getRentalCarsByBranch(token, page, branch);
            call.enqueue(new Callback<GetRentalCarsByBranch>() {
                @Override
                public void onResponse(Call<GetRentalCarsByBranch> call, Response<GetRentalCarsByBranch> response) {
                    // The screen was closed before the answer: there is nothing left to show it on.
                    if (!isAdded()) return;
                    progressLayout.setVisibility(View.GONE);

                    // A page-1 answer starts a fresh list, so a re-created view does not append to
                    // cars gathered earlier.
                    if (page == 1)
                        allRentalCars = new ArrayList<>();
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().getStatus_code() == Constants.ApiSuccess) {
                                    if (response.body().getData().getData() != null)
                                        allRentalCars.addAll(response.body().getData().getData());
                                    // For example, with three pages the calls go 1, 2, 3; page 3
                                    // has a null next_page_url, so all gathered cars are shown.
                                    // The progress layout shows again for each page.
                                    if (response.body().getData().getNext_page_url() != null)
                                        getRentalCarsByBranchFromServer(page + 1);
                                    else
                                        populateAllRentalCars();
                                } else {
                                    // On a refused page the cars gathered so far are still shown.
                                    Helper.showCommonDialog(getActivity(), response.body().getMessage());
                                    populateAllRentalCars();
                                }
                            } else {
                                Helper.showCommonDialog(getActivity(), getString(R.string.Server_Error));
                                populateAllRentalCars();
                            }
                        } else {
                            if (response.message() != null)
                                Helper.showCommonDialog(getActivity(), response.message());
                            populateAllRentalCars();
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetRentalCarsByBranch> call, Throwable e) {
                    progressLayout.setVisibility(View.GONE);

                    Log.e(TAG, "onFailure : Get Top Requested Cars : Message : " + e.getMessage() + " \n LocalizedMessage : " + e.getLocalizedMessage());
                    // If page 1 itself fails, allRentalCars may still be null, and
                    // populateAllRentalCars then does nothing.
                    populateAllRentalCars();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);

        // The extras are read with the checkout library's result keys. The branches depend only on
        // resultCode.
        switch (resultCode) {
            case 100:
                //transaction completed
                Log.e(TAG, "onActivityResult : Payment Successfull");
                Transaction transaction = result.getParcelableExtra("com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_TRANSACTION");
                transaction.getPaymentParams().getCheckoutId();
                break;
            case 101:
                // checkout cancelled
                Log.e(TAG, "Payment Cancelled");
                break;
            case 102:
                // The error extra may be missing, in which case nothing is shown to the user.
                PaymentError error = result.getParcelableExtra("com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_ERROR");
                if (error != null) {
                    //error
                    Log.e(TAG, "Payment Failed : Code:" + error.getErrorCode() + " , Message: " + error.getErrorMessage());
                    Helper.showCommonDialog(getActivity(), error.getErrorMessage());
                }
                break;
        }
    }

    /**
     * The first back press closes an open panel; a back press while the panel is hidden pops this
     * fragment off the back stack.
     */
    @Override
    public void onBackPress() {
        Log.d(TAG, "BackPress");
        if (llRentDetails.getVisibility() == View.VISIBLE) {
            llRentDetails.setVisibility(View.GONE);
            // The closed panel starts empty again, as after a booking.
            edtDate.setText("");
            edtNumDays.setText("");
            date_time = "";
            days = 0;
        } else {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Callback from RentDaysDialog. It sets the days that continue requires to be non-zero; for
     * example, 3 shows "3 days".
     */
    @Override
    public void RentDays(int rentDays) {
        days = rentDays;
        edtNumDays.setText(rentDays + " days");
    }

    /**
     * Declared by one of the implemented listeners and does nothing here.
     */
    @Override
    public void mediaSelected(Bitmap bitmap) {

    }
}

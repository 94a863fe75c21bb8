/*
 * Home menu of HomeActivity: it offers the service tiles and, as soon as its view is created, asks
 * the server whether the customer already has a trip in progress. Tapping a tile records the
 * chosen service on the AppController singleton and replaces the content area with the booking or
 * branch screen. The background lookup stores any active trip on that same singleton and, if the
 * fragment is still attached, opens the booking screen directly.
 */
package com.garvazo.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvazo.AppController;
import com.garvazo.HomeActivity;
import com.garvazo.R;
import com.garvazo.api.ApiClient;
import com.garvazo.api.models.RequestTripResponse;
import com.garvazo.db.AppSettings;
import com.garvazo.models.Customer;
import com.garvazo.models.Service;
import com.garvazo.models.Trip;
import com.garvazo.models.TripStatus;
import com.garvazo.utils.Constants;
import com.garvazo.utils.Helper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment implements HomeActivity.HomeActionListener {

    public final String TAG = " --Safwa-- " + HomeFragment.class.getSimpleName();
    @BindView(R.id.progressLayout)
    LinearLayout progressLayout;
    Customer customer;

    public HomeFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        Log.d(TAG, "onCreateView()");
        AppController.getInstance().hideKeyboard(getActivity());
        ((HomeActivity) getActivity()).setHomeActionListener(this);
        customer = AppController.getInstance().getCustomer();
        // Resets the requested service each time home is built, so a choice made before returning
        // here does not carry over until a tile sets it again.
        AppController.getInstance().setRequestedService(0);
        // Runs on every view creation, including when back returns to home after a replace, so an
        // active trip can redirect again.
        getCurrentTripFromServer();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume()");
        getActivity().setTitle(null);
    }

    @Override
    public void onBackPress() {
        Log.d(TAG, "BackPress");
    }

    @OnClick({R.id.llFromAirport, R.id.llRequestTaxi, R.id.llRentCar, R.id.llRequestLemo, R.id.llSmartCar})
    public void onViewClicked(View view) {
        // One handler serves all five tiles; each case records the service before navigating so
        // the next screen can read it from AppController. Rent-car goes to branch selection,
        // airport, taxi and lemo to booking, and smart-car only records the service.
        AppController.getInstance().hideKeyboard(getActivity());
        switch (view.getId()) {
            case R.id.llFromAirport:

                AppController.getInstance().setRequestedService(Service.Airport);

                toBookTripFragment();

                break;
            case R.id.llRentCar:

                AppController.getInstance().setRequestedService(Service.RentCar);

                toChooseBranchesFragment();

                break;
            case R.id.llRequestLemo:

                AppController.getInstance().setRequestedService(Service.Lemo);

                toBookTripFragment();

                break;
            case R.id.llRequestTaxi:

                AppController.getInstance().setRequestedService(Service.Taxi);

                toBookTripFragment();

                break;
            case R.id.llSmartCar:

                AppController.getInstance().setRequestedService(Service.SmartCar);

                break;
        }
    }

    /**
     * Replaces the content area and adds the change to the back stack so back returns to home;
     * commitAllowingStateLoss commits even after the activity saved its state, though the change
     * is then lost if that state is restored.
     */
    private void toBookTripFragment() {
        BookTripFragment fragment = new BookTripFragment();
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.contentView, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    private void toChooseBranchesFragment() {
        ChooseBranchesFragment fragment = new ChooseBranchesFragment();
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.contentView, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }



    private void getCurrentTripFromServer() {

        // The session token is read from AppSettings under UserToken; when offline no request is
        // sent and the stored current trip is left as it was.
        String userToken = AppSettings.getInstance(getActivity()).getStringValue("UserToken");

        if (Helper.isOnline(getActivity())) {
            final Call<RequestTripResponse> call = ApiClient.getCurrentTrip(userToken);
            call.enqueue(new Callback<RequestTripResponse>() {
                @Override
                public void onResponse(Call<RequestTripResponse> call, Response<RequestTripResponse> response) {

                    // An HTTP error, empty body or non-success status returns without touching the
                    // stored trip, unlike onFailure, which clears it.
                    if (response == null || !response.isSuccessful() || response.body() == null || response.body().getStatus_code() != Constants.ApiSuccess)
                        return;

                    Trip trip = response.body().getData().getTrip();

                    // Cleared first so a missing or ended trip replaces any trip stored earlier;
                    // an active trip is stored before navigating so it is in place when the
                    // booking screen opens.
                    AppController.getInstance().setCurrentTrip(null);

                    if (trip == null || !isActiveTrip(trip)) {
                        Log.d(TAG, "No Active Trip");
                        return;
                    }

                    AppController.getInstance().setCurrentTrip(trip);

                    Log.d(TAG, "Trip Found Redirecting to BookTripFragment()");

                    // Once home is closed there is no screen to open the trip from; it stays stored.
                    if (isAdded()) {
                        toBookTripFragment();
                    }

                }

                @Override
                public void onFailure(Call<RequestTripResponse> call, Throwable t) {

                    // A network or conversion failure leaves no known trip, so the stored one is
                    // dropped.
                    AppController.getInstance().setCurrentTrip(null);

                    Log.e(TAG, "onFailure :  Get Current Trip From Server : Message : " + t.getMessage() + " \n LocalizedMessage : " + t.getLocalizedMessage());
                }
            });

        }
    }

    /**
     * A trip is active unless it lacks details or has one of the four ended statuses; for example
     * DriverCancelled returns false, while any other status value, even one not listed here,
     * returns true.
     */
    private boolean isActiveTrip(Trip trip) {
        if (trip == null || trip.getDetails() == null) {
            return false;
        }
        int currentTripRequestStatus = trip.getDetails().getStatus();
        // Trips in these statuses are already over
        if (currentTripRequestStatus == TripStatus.NoDriverAvailable ||
                currentTripRequestStatus == TripStatus.CustomerCancelled ||
                currentTripRequestStatus == TripStatus.DriverCancelled ||
                currentTripRequestStatus == TripStatus.MoneyCollected) {
            return false;
        }
        return true;
    }

    @Override
    public void mediaSelected(Bitmap img) {

    }
}

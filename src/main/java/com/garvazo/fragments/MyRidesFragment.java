/*
 * Fetches the signed-in user's ride history one page at a time and shows it either as a list or as
 * a no-rides message. Each onResume starts a new load from page 1. getMyRidesFromServer chains one
 * request per page through its async callbacks and appends each page to the shared myRides list.
 * The list reaches populateRideHistory only after the last page or after a network failure. The
 * fragment also registers itself with HomeActivity so that back presses pop the fragment back
 * stack.
 */
package com.garvazo.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvazo.AppController;
import com.garvazo.HomeActivity;
import com.garvazo.R;
import com.garvazo.adapter.MyRidesAdpter;
import com.garvazo.api.ApiClient;
import com.garvazo.api.models.GetMyRidesResponse;
import com.garvazo.db.AppSettings;
import com.garvazo.models.MyRide;
import com.garvazo.utils.Constants;
import com.garvazo.utils.Helper;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyRidesFragment extends Fragment implements HomeActivity.HomeActionListener {

    @BindView(R.id.progressLayout)
    LinearLayout progressLayout;
    @BindView(R.id.txtNoRides)
    TextView txtNoRides;
    @BindView(R.id.rvMyRides)
    RecyclerView rvMyRides;

    /**
     * Gets a new empty list whenever a page-1 response arrives, whether or not it succeeded, and
     * later pages append to it. It stays null until then.
     */
    ArrayList<MyRide> myRides;
    MyRidesAdpter ridesAdpter;

    public final String TAG = " --Safwa-- " + MyRidesFragment.class.getSimpleName();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_my_rides, container, false);
        // Binding has to happen before anything touches progressLayout, txtNoRides or rvMyRides,
        // because ButterKnife assigns those fields here.
        ButterKnife.bind(this, view);
        AppController.getInstance().hideKeyboard(getActivity());
        ((HomeActivity) getActivity()).setHomeActionListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        getActivity().setTitle(null);
        // Reloads from the first page on every resume, so coming back to this screen refreshes the
        // list instead of keeping old rows.
        getMyRidesFromServer(1);
    }

    private void populateRideHistory () {

        // Starts from the empty state, so a null or empty list ends with the no-rides message
        // shown and the list hidden.
        txtNoRides.setVisibility(View.VISIBLE);
        rvMyRides.setVisibility(View.GONE);

        if (myRides != null && myRides.size() > 0) {

            txtNoRides.setVisibility(View.GONE);
            rvMyRides.setVisibility(View.VISIBLE);

            // Each call builds a new adapter over the whole accumulated list instead of updating
            // the existing one.
            ridesAdpter = new MyRidesAdpter(getActivity(), myRides);
            rvMyRides.invalidate();
            rvMyRides.setAdapter(ridesAdpter);
            ridesAdpter.notifyDataSetChanged();
            ridesAdpter.setItemSelectedListener(new MyRidesAdpter.ItemSelectedListener() {
                @Override
                public void itemSelected(MyRide ride) {

                }
            });
        }
    }

    /**
     * Loads one page and then calls itself for the next page until next_page_url is null. The list
     * is shown only after the last page. With three pages, pages 1, 2 and 3 are requested in turn
     * and populateRideHistory runs once. When offline or without a token, nothing is requested and
     * the view is left unchanged.
     */
    private void getMyRidesFromServer (int page) {

        String token = AppSettings.getInstance(getActivity()).getStringValue("UserToken");
        if (Helper.isOnline(getActivity()) && token != null) {

            progressLayout.setVisibility(View.VISIBLE);
            Call<GetMyRidesResponse> call = ApiClient.getRideHistory(token, page);
            call.enqueue(new Callback<GetMyRidesResponse>() {
                @Override
                public void onResponse(Call<GetMyRidesResponse> call, Response<GetMyRidesResponse> response) {

                    progressLayout.setVisibility(View.GONE);

                    // Resetting only on page 1 lets later pages add to what earlier pages loaded.
                    // For example, if page 1 returns 10 rides and page 2 returns 5, myRides ends
                    // with 15.
                    if (page == 1) {

                        myRides = new ArrayList<>();
                    }

                    if (response != null && response.isSuccessful()) {

                        if (response.body() != null) {

                            if (response.body().getStatus_code() == Constants.ApiSuccess) {

                                if (response.body().getData().getData() != null) {

                                    myRides.addAll(response.body().getData().getData());
                                }

                                // A non-null next_page_url is the only sign that more pages exist.
                                // Its value is not used; the code simply requests page+1.
                                if (response.body().getData().getNext_page_url() != null) {

                                    getMyRidesFromServer(page+1);
                                }
                                else {

                                    populateRideHistory();
                                }
                            }
                            else {

                                // A non-success status code ends the chain here with a dialog.
                                // populateRideHistory is not called, so the view keeps whatever it
                                // showed before this load.
                                Helper.showCommonDialog(getActivity(), response.body().getMessage());
                            }
                        }
                        else {

                            Helper.showCommonDialog(getActivity(), getString(R.string.Server_Error));
                        }
                    }
                    else if (response.message() != null) {

                        Helper.showCommonDialog(getActivity(), response.message());
                    }
                }

                @Override
                public void onFailure(Call<GetMyRidesResponse> call, Throwable t) {

                    progressLayout.setVisibility(View.GONE);
                    Log.e(TAG, "onFailure : Get Ride History : Message : " + t.getMessage() + " \n LocalizedMessage : " + t.getLocalizedMessage());
                    // On a network failure the view shows whatever myRides already holds. That is
                    // the rows from pages that succeeded before the failure, or, if page 1 fails,
                    // the list left from an earlier load.
                    populateRideHistory();
                }
            });
        }
    }

    @Override
    public void onBackPress() {

        Log.d(TAG, "BackPress");
        // Pops the top entry of the activity's fragment back stack.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    // Not Used in this fragment
    @Override
    public void mediaSelected(Bitmap bitmap) {

    }
}

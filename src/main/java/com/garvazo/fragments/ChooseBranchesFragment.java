/*
 * Shows the rental branches around the device's position and opens a branch's cars when one is
 * tapped. onCreateView finds a location (the app's stored one, else the last GPS or network fix),
 * wires the list taps and starts loading page 1. getNearestBranchesFromServer then calls itself
 * page by page, gathering each page into the shared branches list, and populateBranches fills the
 * list view only after the last page. Row positions match indexes in branches because the rows are
 * built from it in order. The fragment also registers itself with HomeActivity, so the activity's
 * back press reaches onBackPress.
 */
package com.garvazo.fragments;

import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.garvazo.AppController;
import com.garvazo.HomeActivity;
import com.garvazo.R;
import com.garvazo.api.ApiClient;
import com.garvazo.api.models.GetBranchesResponse;
import com.garvazo.db.AppSettings;
import com.garvazo.utils.GPSTracker;
import com.garvazo.utils.Constants;
import com.garvazo.utils.Helper;

import java.util.ArrayList;
import java.util.Locale;

import butterknife.BindView;
import butterknife.ButterKnife;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The rental branches nearest to the user, nearest first; picking one opens its cars.
 */
public class ChooseBranchesFragment extends Fragment implements HomeActivity.HomeActionListener {
    public final String TAG = " --Safwa-- " + ChooseBranchesFragment.class.getSimpleName();
    @BindView(R.id.progressLayout)
    LinearLayout progressLayout;
    @BindView(R.id.lvBranches)
    ListView lvBranches;
    /**
     * Every branch fetched so far, across pages; null until the first page answers, and replaced
     * by a new list whenever page 1 answers.
     */
    ArrayList<GetBranchesResponse.Branch> branches;
    /**
     * Position sent with the request; while it is null no request is made and the list stays
     * empty.
     */
    Location location;

    public ChooseBranchesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_branches, container, false);
        ButterKnife.bind(this, view);
        AppController.getInstance().hideKeyboard(getActivity());
        ((HomeActivity) getActivity()).setHomeActionListener(this);

        // The stored location wins; GPSTracker is only a fallback, and its location is taken only
        // when it really holds a fix.
        location = AppController.getInstance().getCurrentLocation();
        if (location == null) {
            GPSTracker gpsTracker = new GPSTracker(getActivity());
            if (gpsTracker.canGetLocation()) {
                location = gpsTracker.getLocation();
            }
        }
        lvBranches.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toChooseRentalCarFragment(branches.get(position).getId());
            }
        });
        getNearestBranchesFromServer(1);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the title comes back after the car screen is popped off the back
        // stack.
        getActivity().setTitle(getString(R.string.Choose_Branch));
    }

    private void toChooseRentalCarFragment(int branchID) {
        // Replacing and adding to the back stack lets back return to this list;
        // commitAllowingStateLoss still commits after the activity has saved its state, though the
        // transaction is then missing from that saved state.
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.contentView, new ChooseRentalCarFragment(branchID))
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    private void populateBranches() {
        ArrayList<String> rows = new ArrayList<>();
        for (GetBranchesResponse.Branch branch : branches) {
            // Locale.US keeps a dot as the decimal sign in any app language; a distance of 4.26
            // shows as (4.3 km), with the name and the address on separate lines of one row.
            rows.add(String.format(Locale.US, "%s\n%s  (%.1f km)", branch.getName(), branch.getAddress(), branch.getDistance()));
        }
        lvBranches.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.days_listitem, rows));
    }

    private void getNearestBranchesFromServer(final int page) {
        String token = AppSettings.getInstance(getActivity()).getStringValue("UserToken");
        // No network, no stored token or no location ends the load silently: no spinner, no
        // dialog, and the list keeps whatever adapter it had.
        if (!Helper.isOnline(getActivity()) || token == null || location == null) {
            return;
        }
        progressLayout.setVisibility(View.VISIBLE);
        ApiClient.getNearestBranches(token, page, location.getLatitude(), location.getLongitude())
                .enqueue(new Callback<GetBranchesResponse>() {
            @Override
            public void onResponse(Call<GetBranchesResponse> call, Response<GetBranchesResponse> response) {
                progressLayout.setVisibility(View.GONE);
                // Only the first page starts a fresh list; later pages append to it.
                if (page == 1) {
                    branches = new ArrayList<>();
                }
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getStatus_code() == Constants.ApiSuccess) {
                            if (response.body().getData().getData() != null) {
                                branches.addAll(response.body().getData().getData());
                            }
                            if (response.body().getData().getNext_page_url() != null) {
                                // Fetching the next page before populating means the list appears
                                // once, complete; if a later page fails, the pages already
                                // gathered are never shown.
                                getNearestBranchesFromServer(page + 1);
                            } else {
                                populateBranches();
                            }
                        } else {
                            Helper.showCommonDialog(getActivity(), response.body().getMessage());
                        }
                    } else
                        Helper.showCommonDialog(getActivity(), getString(R.string.Server_Error));
                } else if (response.message() != null) Helper.showCommonDialog(getActivity(), response.message());
            }

            @Override
            public void onFailure(Call<GetBranchesResponse> call, Throwable t) {
                progressLayout.setVisibility(View.GONE);
                // A network failure is only logged; the spinner goes away and no list appears.
                Log.e(TAG, "onFailure : Get Nearest Branches : Message : " + t.getMessage() + " \n LocalizedMessage : " + t.getLocalizedMessage());
            }
        });
    }

    @Override
    public void onBackPress() {
        Log.d(TAG, "BackPress");
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void mediaSelected(Bitmap bitmap) {
    }
}

/*
 * Shows the signed-in user's saved places in a list, lets them open a screen to add a place, and
 * deletes a place when the list reports action 2. Each onResume reloads the list from the server
 * using the stored "UserToken". A successful reply refills the shared places list, and
 * populatePlaces then rebuilds the adapter and switches between the list and the empty-text view.
 * A successful delete calls getPlacesDetails again, so the list on screen comes from a fresh fetch
 * rather than a local removal. On creation the fragment registers with the hosting HomeActivity so
 * that back presses reach onBackPress.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvazo.AppController;
import com.garvazo.HomeActivity;
import com.garvazo.R;
import com.garvazo.adapter.MyPlacesAdpter;
import com.garvazo.api.ApiClient;
import com.garvazo.api.models.CommonResponse;
import com.garvazo.api.models.GetPlacesResponse;
import com.garvazo.db.AppSettings;
import com.garvazo.listener.LocationActions;
import com.garvazo.models.Place;
import com.garvazo.utils.Constants;
import com.garvazo.utils.Helper;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SavedPlacesFragment extends Fragment implements HomeActivity.HomeActionListener,LocationActions {

    /**
     * Prefix for every Log call in this fragment.
     */
    public final String TAG = " --Safwa-- " + SavedPlacesFragment.class.getSimpleName();

    @BindView(R.id.progressLayout)
    LinearLayout progressLayout;
    @BindView(R.id.llAddPlaces)
    LinearLayout llAddPlaces;
    @BindView(R.id.txtNoPlaces)
    TextView txtNoplaces;
    @BindView(R.id.rvMyPlaces)
    RecyclerView rvMyPlaces;

    MyPlacesAdpter myPlacesAdpter;
    /**
     * getPlacesDetails replaces this with a new empty list at the start of each call and fills it
     * only on a success reply; populatePlaces reads it to choose between the list and the empty
     * text.
     */
    ArrayList<Place> places;

    public SavedPlacesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_saved_places, container, false);
        ButterKnife.bind(this, rootView);
        // Hides any open keyboard. The cast below means the host must be a HomeActivity, and
        // registering makes that activity route back presses to onBackPress.
        AppController.getInstance().hideKeyboard(getActivity());

        ((HomeActivity) getActivity()).setHomeActionListener(this);

        llAddPlaces.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toAddPlaceFragment();
            }
        });

        return rootView;
    }

    private void toAddPlaceFragment() {
        AddPlaceFragment addPlaceFragment = new AddPlaceFragment();
        // Uses add rather than replace, so this fragment stays in contentView under the new
        // screen. The back-stack entry is what onBackPress pops. commitAllowingStateLoss lets the
        // commit run even after state has been saved.
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.contentView,addPlaceFragment).addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fetching here rather than in onCreateView reloads the places each time the fragment
        // resumes.
        getPlacesDetails();
        getActivity().setTitle(null);
    }

    private void populatePlaces(){

        // Starts from the empty state, with the text shown and the list hidden, and switches only
        // when places holds at least one item. For example, a reply with 0 places leaves the "no
        // places" text visible.
        txtNoplaces.setVisibility(View.VISIBLE);
        rvMyPlaces.setVisibility(View.GONE);
        if(places != null && places.size() > 0){
            Log.d(TAG,""+places.size());
            txtNoplaces.setVisibility(View.GONE);
            rvMyPlaces.setVisibility(View.VISIBLE);
            // A new adapter is built on every call, so the selection listener below has to be
            // attached to it again each time.
            myPlacesAdpter = new MyPlacesAdpter(getActivity(),places);
            rvMyPlaces.invalidate();
            rvMyPlaces.setAdapter(myPlacesAdpter);
            myPlacesAdpter.notifyDataSetChanged();
            myPlacesAdpter.setItemSelectedListener(new MyPlacesAdpter.ItemSelectedListener() {
                @Override
                public void itemSelected(Place place, int action) {
                    // Action 2 deletes the place; other actions are ignored
                    if(action == 2){
                        DeletePlace(place);
                    }
                }
            });
        }

    }

    /**
     * Sends a delete request for the place's id. Nothing happens when the device is offline or no
     * token is stored.
     */
    private void DeletePlace(Place place) {

        String token = AppSettings.getInstance(getActivity()).getStringValue("UserToken");
        if (Helper.isOnline(getActivity()) && token != null) {
            // The progress layout stays visible until onResponse or onFailure hides it.
            progressLayout.setVisibility(View.VISIBLE);
            Call<CommonResponse> call = ApiClient.DeletePlace(token,place.getId());
            call.enqueue(new Callback<CommonResponse>() {
                @Override
                public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                    // The screen was closed before the answer: there is nothing left to show it on.
                    if (!isAdded()) return;
                    progressLayout.setVisibility(View.GONE);
                    if (response != null && response.isSuccessful()) {
                        if (response.body() != null) {
                            // A reply with a successful HTTP status can still carry a non-success
                            // status_code; in that case the server's message is shown in a dialog.
                            if (response.body().getStatus_code() == Constants.ApiSuccess) {
                                // Re-fetches the whole list instead of removing the item locally,
                                // so the screen matches the server.
                                getPlacesDetails();
                            } else {
                                Helper.showCommonDialog(getActivity(), response.body().getMessage());
                            }
                        } else {
                            Helper.showCommonDialog(getActivity(), getString(R.string.Server_Error));
                        }
                    } else {
                        // For an unsuccessful HTTP status, the status message is shown in a dialog
                        // when present.
                        if (response.message() != null) {
                            Helper.showCommonDialog(getActivity(), response.message());
                        }
                    }
                }

                @Override
                public void onFailure(Call<CommonResponse> call, Throwable t) {
                    // On a network or conversion failure, the progress layout is hidden and the
                    // error is only logged; no dialog is shown.
                    progressLayout.setVisibility(View.GONE);
                    Log.e(TAG, "onFailure : Get Ride History : Message : " + t.getMessage() + " \n LocalizedMessage : " + t.getLocalizedMessage());
                }
            });
        }

    }

    private void getPlacesDetails() {
        // A fresh empty list is created before the request. populatePlaces runs only after a
        // success reply, so when the device is offline or the request fails, the views keep their
        // previous content.
        places = new ArrayList<>();
        String token = AppSettings.getInstance(getActivity()).getStringValue("UserToken");
        if (Helper.isOnline(getActivity()) && token != null) {
            progressLayout.setVisibility(View.VISIBLE);
            Call<GetPlacesResponse> call = ApiClient.getPlaces(token);
            call.enqueue(new Callback<GetPlacesResponse>() {
                @Override
                public void onResponse(Call<GetPlacesResponse> call, Response<GetPlacesResponse> response) {
                    // The screen was closed before the answer: there is nothing left to show it on.
                    if (!isAdded()) return;
                    progressLayout.setVisibility(View.GONE);
                    if (response != null && response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().getStatus_code() == Constants.ApiSuccess) {
                                // Copies the server's places into the shared list that
                                // populatePlaces reads.
                                places.clear();
                                // Expects the data and its place list to be present whenever
                                // status_code reports success; a null list here would throw.
                                places.addAll(response.body().getData().getPlaces());
                                populatePlaces();
                            } else {
                                Helper.showCommonDialog(getActivity(), response.body().getMessage());
                            }
                        } else {
                            Helper.showCommonDialog(getActivity(), getString(R.string.Server_Error));
                        }
                    } else {
                        if (response.message() != null) {
                            Helper.showCommonDialog(getActivity(), response.message());
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetPlacesResponse> call, Throwable t) {
                    progressLayout.setVisibility(View.GONE);
                    Log.e(TAG, "onFailure : Get Ride History : Message : " + t.getMessage() + " \n LocalizedMessage : " + t.getLocalizedMessage());
                }
            });
        }

    }

    @Override
    public void onBackPress() {
        Log.d(TAG, "BackPress");
        // Pops the top back-stack entry, for example the one toAddPlaceFragment pushes.
        getActivity().getSupportFragmentManager().popBackStack();
    }


    @Override
    public void AddressSelected(String address, double lat, double lng) {

    }

    @Override
    public void mediaSelected(Bitmap bitmap) {

    }
}

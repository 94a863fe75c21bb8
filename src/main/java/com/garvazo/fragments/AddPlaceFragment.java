/*
 * Provides a form for saving a named place. Tapping the address field opens
 * ChoosePlaceLocationFragment with this fragment as its LocationActions listener, and
 * AddressSelected then fills in the address text and coordinates. Save checks that both fields are
 * non-empty. It then posts name, address, lat and lng to the server and, on an ApiSuccess status,
 * leaves through the activity's back press. Otherwise it shows the server's message.
 */
package com.garvazo.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvazo.AppController;
import com.garvazo.R;
import com.garvazo.api.ApiClient;
import com.garvazo.api.models.CommonResponse;
import com.garvazo.db.AppSettings;
import com.garvazo.dialogs.CommonDialog_Ok;
import com.garvazo.listener.LocationActions;
import com.garvazo.utils.Constants;
import com.garvazo.utils.Helper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddPlaceFragment extends Fragment implements LocationActions {
    @BindView(R.id.place_name)
    EditText edtplace_name;

    @BindView(R.id.address)
    EditText edtAddress;

    @BindView(R.id.progressLayout)
    LinearLayout progressLayout;

    @BindView(R.id.btnSave)
    Button btn_save;

    /**
     * Zero until AddressSelected runs, so an address that reaches the field any other way is sent
     * with 0,0.
     */
    double lat, lng;
    String title, address;

    public final String TAG = " --Safwa-- " + AddPlaceFragment.class.getSimpleName();


    public AddPlaceFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_place, container, false);
        // Must run before the listeners below, because binding fills the view fields they use.
        ButterKnife.bind(this, view);
        AppController.getInstance().hideKeyboard(getActivity());


        edtAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toChoosePlaceLocationFragment();
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copied at tap time into fields that AddPlace sends, so the request uses exactly
                // what was validated here.
                title = edtplace_name.getText().toString();
                address = edtAddress.getText().toString();

                if (title.isEmpty()) {
                    new CommonDialog_Ok(getActivity(), getString(R.string.fill_details), getString(R.string.enter_placename)).show();
                    return;
                }
                if (address.isEmpty()) {
                    new CommonDialog_Ok(getActivity(), getString(R.string.fill_details), getString(R.string.enter_address)).show();
                    return;
                }
                AddPlace();
            }
        });
        return view;
    }

    private void toChoosePlaceLocationFragment() {

        // This fragment is passed in as the listener whose AddressSelected receives the chosen
        // location.
        ChoosePlaceLocationFragment locationFragment = new ChoosePlaceLocationFragment(AddPlaceFragment.this);
        // The picker is added over this fragment and put on the back stack, so back returns here
        // with the form intact. Allowing state loss lets the commit run after state is saved, but
        // then the transaction can be lost on restore.
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.contentView, locationFragment)
                .addToBackStack(null).commitAllowingStateLoss();
    }

    @Override
    public void AddressSelected(String address, double latitude, double longitude) {
        // Overwrites any text already in the address field along with both coordinates.
        this.edtAddress.setText(address);
        this.address = address;
        this.lat = latitude;
        this.lng = longitude;

    }

    private void AddPlace() {
        String userToken = AppSettings.getInstance(getActivity()).getStringValue("UserToken");
        // With no connection or no stored token, it returns without a spinner or a message.
        if (!Helper.isOnline(getActivity()) || userToken == null)
            return;

        progressLayout.setVisibility(View.VISIBLE);
        Call<CommonResponse> call = ApiClient.AddPlace(userToken, title, address, lat, lng);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                progressLayout.setVisibility(View.GONE);
                // A non-2xx reply falls to the final branch, which shows the HTTP status message.
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getStatus_code() == Constants.ApiSuccess) {
                            // Success closes the form through the activity's back handling.
                            getActivity().onBackPressed();
                        } else
                            Helper.showCommonDialog(getActivity(), response.body().getMessage());
                    } else {
                        Helper.showCommonDialog(getActivity(), getString(R.string.Server_Error));

                    }
                } else if (response.message() != null) {
                    Helper.showCommonDialog(getActivity(), response.message());
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                // A network failure only hides the spinner and logs, so the user sees no dialog.
                progressLayout.setVisibility(View.GONE);
                Log.e(TAG, "onFailure : Get Ride History : Message : " + t.getMessage() + " \n LocalizedMessage : " + t.getLocalizedMessage());

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(null);
    }


}

/*
 * Entry screen that offers sign-in or sign-up. On creation it prefetches the country list into the
 * shared AppController cache, but only when that cache is null or empty and the device is online.
 * Either control hides the keyboard, opens the matching screen and finishes this one. The fetch is
 * asynchronous. A reply whose status equals ApiSuccess stores its countries, other replies show a
 * dialog with the server or HTTP message, and a transport failure is only logged.
 */
package com.garvazo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvazo.api.ApiClient;
import com.garvazo.api.models.GetCountryListResponse;
import com.garvazo.models.Country;
import com.garvazo.utils.Constants;
import com.garvazo.utils.Helper;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LaunchActivity extends Activity {

    public final String TAG = " --Safwa-- " + LaunchActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        // Binding must follow setContentView, so the click handlers can find btnSignin and
        // txtSignup in the inflated layout.
        ButterKnife.bind(this);

        AppController.getInstance().hideKeyboard(this);

        getCountryListFromServer();
    }

    @OnClick({R.id.btnSignin, R.id.txtSignup})
    public void onViewClicked(View view) {
        AppController.getInstance().hideKeyboard(this);

        // Any other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.btnSignin:
                toLoginActivity();
                break;
            case R.id.txtSignup:
                toSignupActivity();
                break;
        }

    }

    private void toLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        // Finishing here means back from the opened screen does not return to this one.
        finish();
    }

    private void toSignupActivity() {
        Intent intent = new Intent(this, SignupMobileActivity.class);
        startActivity(intent);
        finish();
    }

    private void getCountryListFromServer() {
        // Skips the request when a non-empty list is already cached, for example after an earlier
        // run of this method succeeded.
        if (AppController.getInstance().getCountries() == null || AppController.getInstance().getCountries().size() == 0) {
            // When offline, no request is sent and no message is shown, so the cache stays empty.
            if (Helper.isOnline(this)) {
                ApiClient.getCountryList().enqueue(new Callback<GetCountryListResponse>() {

                    @Override
                    public void onResponse(Call<GetCountryListResponse> call, Response<GetCountryListResponse> response) {
                        if (response != null && response.isSuccessful()) {
                            if (response.body() != null) {
                                // HTTP success alone is not enough; the body's own status code
                                // must also equal ApiSuccess.
                                if (response.body().getStatus_code() == Constants.ApiSuccess) {

                                    ArrayList<Country> countries = response.body().getData().getCountries();

                                    AppController.getInstance().setCountries(countries);
                                } else {
                                    Helper.showCommonDialog(LaunchActivity.this, response.body().getMessage());
                                }
                            } else {
                                Helper.showCommonDialog(LaunchActivity.this, getString(R.string.Server_Error));
                            }

                        } else if (response.message() != null)
                            Helper.showCommonDialog(LaunchActivity.this, response.message());
                    }

                    @Override
                    public void onFailure(Call<GetCountryListResponse> call, Throwable t) {
                        // Transport failures are only logged; the user sees nothing and the cache
                        // stays empty.
                        Log.e(TAG, "onFailure : Get Country List : Message : " + t.getMessage() + " \n LocalizedMessage : " + t.getLocalizedMessage());
                    }
                });
            }
        }
    }
}

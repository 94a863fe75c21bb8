/*
 * Sign-in screen where the user enters a phone number and password. The login button validates
 * both fields and posts them with a fixed prefix, and the reply decides between the home screen
 * and OTP verification. Like the launch screen, it prefetches the country list into AppController
 * when none is cached, showing progressLayout during the request. A status of ApiSuccess saves the
 * entered phone and password. When the reply also carries data, a verified account saves its
 * access token, socket token, login flag and customer details before home opens. An unverified
 * account goes to OTP verification with a FromLogin flag. Every navigation finishes this activity.
 */
package com.garvazo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvazo.api.ApiClient;
import com.garvazo.api.models.GetCountryListResponse;
import com.garvazo.api.models.LoginResponse;
import com.garvazo.db.AppSettings;
import com.garvazo.models.Country;
import com.garvazo.models.Customer;
import com.garvazo.utils.Constants;
import com.garvazo.utils.Helper;
import com.garvazo.utils.ValidationObject;
import com.garvazo.utils.ViewsValidation;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends Activity {

    public final String TAG = " --Safwa-- " +LoginActivity.class.getSimpleName();

    /**
     * Overlay shown while a request runs and hidden in both the success and failure callbacks.
     */
    @BindView(R.id.progressLayout)
    LinearLayout progressLayout;
    @BindView(R.id.edtTxtPhoneNo)
    EditText edtTxtPhoneNo;
    @BindView(R.id.edtTxtPassword)
    EditText edtTxtPassword;
    /**
     * The tick is visible only while the trimmed phone text has at least 9 characters.
     */
    @BindView(R.id.imgTick)
    ImageView imgTick;

    /**
     * Filled only when the cache already held countries at creation; a list fetched by this screen
     * goes only to AppController.
     */
    ArrayList<Country> countries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Log.d(TAG, "onCreate");

        ButterKnife.bind(this);
        AppController.getInstance().hideKeyboard(this);
        // Must run after ButterKnife.bind, because it uses the bound edtTxtPhoneNo and imgTick.
        initTextChangeListener();

        getCountryListFromServer();
    }

    private void initTextChangeListener() {
        edtTxtPhoneNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The tick is hidden first and shown again only if the text is long enough, so it
                // tracks every edit. For example, " 12345678 " trims to 8 characters and stays
                // hidden, while "123456789" shows the tick.
                imgTick.setVisibility(View.INVISIBLE);
                if (s.toString().trim().length() >= 9) {
                    imgTick.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }



    @OnClick({R.id.txtForgotPassword, R.id.btnLogin, R.id.txtSignup})
    public void onViewClicked(View view) {
        AppController.getInstance().hideKeyboard(this);

        switch (view.getId()) {
            case R.id.txtForgotPassword:
                toForgotPasswordActivity();
                break;
            case R.id.btnLogin:
                // performCustomerLogin runs only when ViewsValidation.validate returns true for
                // the two field rules.
                if (checkValidation()) {
                    performCustomerLogin();
                }
                break;
            case R.id.txtSignup:
                toSignupActivity();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this activity; the launch screen is then started
        // explicitly, so back always leads there.
        super.onBackPressed();
        toLaunchActivity();
    }

    private void toForgotPasswordActivity() {
        Intent intent = new Intent(this, ForgotPasswordActivity.class);
        startActivity(intent);
        finish();
    }

    private void toSignupActivity() {
        Intent intent = new Intent(this, SignupMobileActivity.class);
        startActivity(intent);
        finish();
    }

    private void toLaunchActivity() {
        Intent intent = new Intent(this, LaunchActivity.class);
        startActivity(intent);
        finish();
    }

    private void toHomeActivity() {
        Log.d("Login", "Home Activity Function");
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    private void toOtpVerificationActivity() {
        Intent intent = new Intent(this, OtpVerificationActivity.class);
        // The boolean extra FromLogin is set to true, so the verification screen can see it was
        // opened from here.
        intent.putExtra("FromLogin", true);
        startActivity(intent);
        finish();
    }


    public boolean checkValidation() {
        ArrayList<ValidationObject> mArrayList = new ArrayList<>();
        mArrayList.add(new ValidationObject(edtTxtPhoneNo, 9, true, R.string.Enter_your_phone_number));
        mArrayList.add(new ValidationObject(edtTxtPassword, 1, true, R.string.Enter_your_password));
        // The rules list is rebuilt on each call, and its result alone decides whether login
        // proceeds.
        return ViewsValidation.getInstance().validate(this, mArrayList);
    }

    private void getCountryListFromServer() {
        if (AppController.getInstance().getCountries() == null || AppController.getInstance().getCountries().size() == 0) {
            if (Helper.isOnline(this)) {

                // Progress is shown only when a request is actually sent, and each callback hides
                // it.
                progressLayout.setVisibility(View.VISIBLE);
                ApiClient.getCountryList().enqueue(new Callback<GetCountryListResponse>() {

                    @Override
                    public void onResponse(Call<GetCountryListResponse> call, Response<GetCountryListResponse> response) {
                        progressLayout.setVisibility(View.GONE);

                        if (response != null && response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().getStatus_code() == Constants.ApiSuccess) {

                                    ArrayList<Country> countries = response.body().getData().getCountries();

                                    AppController.getInstance().setCountries(countries);
                                } else {
                                    Helper.showCommonDialog(LoginActivity.this, response.body().getMessage());
                                }
                            } else {
                                Helper.showCommonDialog(LoginActivity.this, getString(R.string.Server_Error));
                            }

                        } else if (response.message() != null)
                            Helper.showCommonDialog(LoginActivity.this, response.message());
                    }

                    @Override
                    public void onFailure(Call<GetCountryListResponse> call, Throwable t) {
                        progressLayout.setVisibility(View.GONE);
                        Log.e(TAG, "onFailure : Get Country List : Message : " + t.getMessage() + " \n LocalizedMessage : " + t.getLocalizedMessage());
                    }
                });
            }
        } else {
            // Reuses the cached list without a request.
            countries = AppController.getInstance().getCountries();

        }
    }


    private void performCustomerLogin() {
        // When offline, nothing happens: no progress, no message.
        if (Helper.isOnline(this)) {

            // The trimmed values are both sent and saved, so surrounding spaces never reach the
            // server or storage.
            final String phone = edtTxtPhoneNo.getText().toString().trim();

            final String password = edtTxtPassword.getText().toString().trim();

            progressLayout.setVisibility(View.VISIBLE);

            if (phone != null && password != null) {
                // The first argument is always the fixed "+966" prefix, whatever was typed in the
                // phone field.
                ApiClient.login("+966", phone, password).enqueue(new Callback<LoginResponse>() {

                    @Override
                    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                        progressLayout.setVisibility(View.GONE);

                        if (response != null && response.isSuccessful()) {

                            if (response.body() != null) {
                                if (response.body().getStatus_code() == Constants.ApiSuccess) {
                                    // Only an accepted login replaces the stored one.
                                    AppSettings.getInstance(LoginActivity.this).save("UserMobile",phone);
                                    AppSettings.getInstance(LoginActivity.this).save("UserPassword",password);
                                    // Without data, the credentials stay saved but no screen
                                    // opens, and the progress overlay is already hidden.
                                    if(response.body().getData()!=null) {
                                        String token = response.body().getData().getAccess_token();
                                        // The socket token is read through the user details'
                                        // nested user object.
                                        String sockettoken   = response.body().getData().getUser_details().getUser().getSocket_token();
                                        Customer userDetails = response.body().getData().getUser_details();

                                        Log.d(TAG, "Verification Status : " + response.body().isVerification() + "\n");

                                        //if verification status is true then store the access-token and show the home screen
                                        if (response.body().isVerification()) {
                                            AppSettings.getInstance(LoginActivity.this).save("UserToken", token);
                                            AppSettings.getInstance(LoginActivity.this).save("SocketToken", sockettoken);
                                            // LoginStatus is set to true only on this verified
                                            // path, together with both tokens.
                                            AppSettings.getInstance(LoginActivity.this).save("LoginStatus", true);
                                            // The customer details are kept in AppController
                                            // before the home screen opens.
                                            AppController.getInstance().setCustomer(userDetails);
                                            toHomeActivity();

                                        } else {
                                            //if verification status is false then show the OTP Verification screen
                                            toOtpVerificationActivity();
                                        }
                                    }
                                } else {
                                    // A non-success status shows the server's own message and
                                    // keeps the user on this screen.
                                    Helper.showCommonDialog(LoginActivity.this, response.body().getMessage());
                                }
                            } else {
                                Helper.showCommonDialog(LoginActivity.this, getString(R.string.Server_Error));
                            }

                        } else if (response.message() != null)
                            Helper.showCommonDialog(LoginActivity.this, response.message());
                    }

                    @Override
                    public void onFailure(Call<LoginResponse> call, Throwable t) {
                        // On transport failure, the overlay is hidden, both messages are logged
                        // and the generic server error is shown, whereas the country fetch only
                        // logs.
                        progressLayout.setVisibility(View.GONE);
                        Log.e(TAG, "onFailure : Login : Message : " + t.getMessage() + " \n LocalizedMessage : " + t.getLocalizedMessage());
                        Helper.showCommonDialog(LoginActivity.this, getString(R.string.Server_Error));
                    }
                });
            }

        }
    }

}

/*
 * Checks the code the user typed against the phone number saved in AppSettings and, on success,
 * stores the session and opens the home screen. onCreate binds the views, and clicks on continue,
 * resend and back all arrive through onViewClicked. Continue runs checkValidation before
 * performVerifyOtp, while resend calls performResendOtp with no check. Both network calls show
 * progressLayout while pending, and each of their callbacks hides it again. Back and the back key
 * both go to the screen picked from the launching intent's extras.
 */
package com.garvazo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvazo.api.ApiClient;
import com.garvazo.api.models.CommonResponse;
import com.garvazo.api.models.LoginResponse;
import com.garvazo.db.AppSettings;
import com.garvazo.models.Customer;
import com.garvazo.utils.Constants;
import com.garvazo.utils.Helper;
import com.garvazo.utils.ValidationObject;
import com.garvazo.utils.ViewsValidation;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Confirms the phone stored under UserMobile with the code the server sent; a verified code signs
 * the customer in as LoginActivity does.
 */
public class OtpVerificationActivity extends Activity {
    /**
     * Log tag: a fixed prefix followed by the class's simple name, so this screen's lines can be
     * filtered apart.
     */
    public final String TAG = " --Safwa-- " + OtpVerificationActivity.class.getSimpleName();
    /**
     * Overlay shown while a request is in flight. It stays null until ButterKnife.bind runs in
     * onCreate.
     */
    @BindView(R.id.progressLayout)
    LinearLayout progressLayout;
    @BindView(R.id.edtOtp)
    EditText edtOtp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verification);
        Log.d(TAG, "onCreate");
        // Binding has to follow setContentView. The binder looks the ids up in the window's decor
        // view, and a required id that is not yet inflated makes it throw.
        ButterKnife.bind(this);
        AppController.getInstance().hideKeyboard(this);
    }

    /**
     * One handler serves all three ids. Each click first hides the keyboard, then the view id
     * picks the action, and an id outside the switch does nothing.
     */
    @OnClick({R.id.btnContinue, R.id.txtResend, R.id.txtBack})
    public void onViewClicked(View view) {
        AppController.getInstance().hideKeyboard(this);
        switch (view.getId()) {
            case R.id.btnContinue:
                if (checkValidation()) {
                    performVerifyOtp();
                }
                break;
            case R.id.txtResend:
                performResendOtp();
                break;
            case R.id.txtBack:
                toPreviousActivity();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        toPreviousActivity();
    }

    /**
     * Builds a one-entry rule list for the code field and lets ViewsValidation decide. A false
     * result stops the verify request before any network call is made.
     */
    public boolean checkValidation() {
        ArrayList<ValidationObject> validations = new ArrayList<>();
        validations.add(new ValidationObject(edtOtp, 1, true, R.string.hint_edtOtp));
        return ViewsValidation.getInstance().validate(this, validations);
    }

    private void performVerifyOtp() {
        // When Helper.isOnline is false nothing happens: no request is sent and no overlay is
        // shown.
        if (Helper.isOnline(this)) {
            String phone = AppSettings.getInstance(this).getStringValue("UserMobile");
            progressLayout.setVisibility(View.VISIBLE);
            // The fixed prefix "+966", the stored number and the trimmed code go to the server.
            // The reply arrives later on a callback, so the overlay stays up until onResponse or
            // onFailure hides it.
            ApiClient.verifyOtp("+966", phone, edtOtp.getText().toString().trim()).enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    progressLayout.setVisibility(View.GONE);
                    if (response != null && response.isSuccessful()) {
                        if (response.body() != null) {
                            // A success status and a non-null data block are both needed. Any
                            // other reply shows the server's own message in a dialog.
                            if (response.body().getStatus_code() == Constants.ApiSuccess && response.body().getData() != null) {
                                String token = response.body().getData().getAccess_token();
                                Customer userDetails = response.body().getData().getUser_details();
                                // The token, the socket token and the login flag are written to
                                // AppSettings, and the customer is handed to AppController, before
                                // toHomeActivity finishes this screen.
                                AppSettings.getInstance(OtpVerificationActivity.this).save("UserToken", token);
                                AppSettings.getInstance(OtpVerificationActivity.this).save("SocketToken", userDetails.getUser().getSocket_token());
                                AppSettings.getInstance(OtpVerificationActivity.this).save("LoginStatus", true);
                                AppController.getInstance().setCustomer(userDetails);
                                toHomeActivity();
                            } else {
                                Helper.showCommonDialog(OtpVerificationActivity.this, response.body().getMessage());
                            }
                        } else {
                            // A successful HTTP status with no body is treated as a server error.
                            Helper.showCommonDialog(OtpVerificationActivity.this, getString(R.string.Server_Error));
                        }
                    } else if (response.message() != null)
                        Helper.showCommonDialog(OtpVerificationActivity.this, response.message());
                }

                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    progressLayout.setVisibility(View.GONE);
                    // A transport failure is only logged: the overlay goes away and no dialog is
                    // shown.
                    Log.e(TAG, "onFailure : Verify Otp : Message : " + t.getMessage() + " \n LocalizedMessage : " + t.getLocalizedMessage());
                }
            });
        }
    }

    /**
     * Asks the server to send a new code to the same stored number. Whatever message comes back is
     * shown in a dialog, and the code field is left as it is.
     */
    private void performResendOtp() {
        if (Helper.isOnline(this)) {
            String phone = AppSettings.getInstance(this).getStringValue("UserMobile");
            progressLayout.setVisibility(View.VISIBLE);
            ApiClient.resendOtp("+966", phone).enqueue(new Callback<CommonResponse>() {
                @Override
                public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                    progressLayout.setVisibility(View.GONE);
                    if (response != null && response.isSuccessful()) {
                        if (response.body() != null) {
                            Helper.showCommonDialog(OtpVerificationActivity.this, response.body().getMessage());
                        } else {
                            Helper.showCommonDialog(OtpVerificationActivity.this, getString(R.string.Server_Error));
                        }
                    } else if (response.message() != null)
                        Helper.showCommonDialog(OtpVerificationActivity.this, response.message());
                }

                @Override
                public void onFailure(Call<CommonResponse> call, Throwable t) {
                    progressLayout.setVisibility(View.GONE);
                    Log.e(TAG, "onFailure : Resend Otp : Message : " + t.getMessage() + " \n LocalizedMessage : " + t.getLocalizedMessage());
                }
            });
        }
    }

    /**
     * Finishing here takes the code screen off the back stack, so back from home does not return
     * to it.
     */
    private void toHomeActivity() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Back to the screen that asked for the code: login, forgot password, or else the launch
     * screen.
     */
    private void toPreviousActivity() {
        // LaunchActivity is the default when neither extra is set. FromLogin is checked first, so
        // it wins if both extras are true.
        Class<?> previous = LaunchActivity.class;
        if (getIntent().getBooleanExtra("FromLogin", false)) {
            previous = LoginActivity.class;
        } else if (getIntent().getBooleanExtra("FromForgotPassword", false)) {
            previous = ForgotPasswordActivity.class;
        }
        startActivity(new Intent(this, previous));
        finish();
    }
}

/*
 * Resets a password by phone. The user enters a phone number and a new password, ViewsValidation
 * checks both, and if the device is online ApiClient.forgotPassword is sent with a fixed dialing
 * prefix. A progress layout shows while the request runs and is hidden on every reply or failure.
 * On a success status code the phone is saved as UserMobile and the OTP screen opens with
 * FromForgotPassword set; other outcomes show a dialog, or only a log line on network failure.
 * Back and the back link lead to LoginActivity and the sign-up link to SignupMobileActivity, each
 * finishing this screen.
 */
package com.garvazo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvazo.api.ApiClient;
import com.garvazo.api.models.CommonResponse;
import com.garvazo.db.AppSettings;
import com.garvazo.utils.Constants;
import com.garvazo.utils.Helper;
import com.garvazo.utils.ValidationObject;
import com.garvazo.utils.ViewsValidation;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordActivity extends Activity {
    public final String TAG = " --Safwa-- " + ForgotPasswordActivity.class.getSimpleName();
    @BindView(R.id.progressLayout)
    LinearLayout progressLayout;
    @BindView(R.id.edtTxtPhoneNo)
    EditText edtTxtPhoneNo;
    @BindView(R.id.edtTxtPassword)
    EditText edtTxtPassword;
    @BindView(R.id.imgPasswordVisible)
    ImageView imgPasswordVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        Log.d(TAG, "onCreate");

        ButterKnife.bind(this);
        AppController.getInstance().hideKeyboard(this);
    }

    @OnClick({R.id.txtBack, R.id.btnContinue, R.id.imgPasswordVisible, R.id.txtSignup})
    public void onViewClicked(View view) {
        // The keyboard is hidden for every click, including clicks that leave the screen.
        AppController.getInstance().hideKeyboard(this);
        switch (view.getId()) {
            case R.id.txtBack:
                toLoginActivity();
                break;
            case R.id.btnContinue:
                // Nothing is sent unless validate returns true for both fields.
                if (checkValidation()) {
                    performForgotPassword();
                }
                break;
            case R.id.imgPasswordVisible:
                changePasswordVisibility();
                break;
            case R.id.txtSignup:
                toSignupActivity();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, then toLoginActivity starts LoginActivity, so back leads
        // to the login screen.
        super.onBackPressed();
        toLoginActivity();
    }

    private void changePasswordVisibility() {
        // Compares the whole input type with the visible-password text type, which is exactly
        // what the else branch sets; any other type is treated as hidden.
        if (edtTxtPassword.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
            edtTxtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            edtTxtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
    }

    public boolean checkValidation() {
        ArrayList<ValidationObject> validations = new ArrayList<>();

        /* generate validation object and put it into array list */

        validations.add(new ValidationObject(edtTxtPhoneNo, 9, true, R.string.Enter_your_phone_number));
        validations.add(new ValidationObject(edtTxtPassword, 1, true, R.string.Enter_your_password));


        /*call validation function*/
        return ViewsValidation.getInstance().validate(this, validations);
    }

    private void performForgotPassword() {
        // When offline the method returns without sending a request or showing a message.
        if (Helper.isOnline(this)) {
            // The trimmed phone is captured here, so the value that is sent is the same one saved
            // on success.
            final String phone = edtTxtPhoneNo.getText().toString().trim();
            progressLayout.setVisibility(View.VISIBLE);
            // The password is sent untrimmed, unlike the phone, and the dialing prefix is fixed in
            // code.
            ApiClient.forgotPassword("+966", phone, edtTxtPassword.getText().toString()).enqueue(new Callback<CommonResponse>() {
                @Override
                public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                    progressLayout.setVisibility(View.GONE);
                    // There are three outcomes: HTTP success with a body, where the API status
                    // code decides; HTTP success with no body, shown as a server error; or an HTTP
                    // error, shown with its status message when there is one and otherwise not
                    // shown at all.
                    if (response != null && response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().getStatus_code() == Constants.ApiSuccess) {
                                AppSettings.getInstance(ForgotPasswordActivity.this).save("UserMobile", phone);
                                toOtpVerificationActivity();
                            } else {
                                Helper.showCommonDialog(ForgotPasswordActivity.this, response.body().getMessage());
                            }
                        } else {
                            Helper.showCommonDialog(ForgotPasswordActivity.this, getString(R.string.Server_Error));
                        }
                    } else if (response.message() != null)
                        Helper.showCommonDialog(ForgotPasswordActivity.this, response.message());
                }

                @Override
                public void onFailure(Call<CommonResponse> call, Throwable t) {
                    // A network or conversion failure only hides the progress and logs it; the
                    // user sees no dialog.
                    progressLayout.setVisibility(View.GONE);
                    Log.e(TAG, "onFailure : Forgot Password : Message : " + t.getMessage() + " \n LocalizedMessage : " + t.getLocalizedMessage());
                }
            });
        }
    }

    private void toLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void toSignupActivity() {
        Intent intent = new Intent(this, SignupMobileActivity.class);
        startActivity(intent);
        finish();
    }

    private void toOtpVerificationActivity() {
        Intent intent = new Intent(this, OtpVerificationActivity.class);
        // The FromForgotPassword flag is set to true for the OTP screen to read.
        intent.putExtra("FromForgotPassword", true);
        startActivity(intent);
        finish();
    }
}

/*
 * Collects the phone number for a new account. onCreate refills the field from any SignupInfo
 * already held, so a return to this screen shows the number typed before. Continue validates,
 * saves and then moves on. Back and the back key return to LaunchActivity, and login opens
 * LoginActivity. Each of these three routes finishes this activity.
 */
package com.garvazo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvazo.models.SignupInfo;
import com.garvazo.utils.ValidationObject;
import com.garvazo.utils.ViewsValidation;

import java.util.ArrayList;

/**
 * First step of sign-up: the phone number goes into the SignupInfo that AppController holds, and
 * SignupPersonalInfoActivity fills in the rest.
 */
public class SignupMobileActivity extends Activity {
    public final String TAG = " --Safwa-- " + SignupMobileActivity.class.getSimpleName();
    @BindView(R.id.edtTxtPhoneNo)
    EditText edtTxtPhoneNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_mobile);
        Log.d(TAG, "onCreate");
        // Has to follow setContentView, because the binder finds edtTxtPhoneNo in the inflated
        // layout.
        ButterKnife.bind(this);
        AppController.getInstance().hideKeyboard(this);

        // Null when no sign-up has started yet, in which case the field keeps its layout default.
        SignupInfo signupInfo = AppController.getInstance().getSignupInfo();
        if (signupInfo != null) {
            edtTxtPhoneNo.setText(signupInfo.getPhone());
        }
    }

    @OnClick({R.id.btnContinue, R.id.txtBack, R.id.txtLogin})
    public void onViewClicked(View view) {
        AppController.getInstance().hideKeyboard(this);
        switch (view.getId()) {
            case R.id.btnContinue:
                // Saving comes before navigation, so the number is already in AppController when
                // this screen finishes.
                if (checkValidation()) {
                    saveMobileNumber();
                    toSignupPersonalInfoActivity();
                }
                break;
            case R.id.txtBack:
                toLaunchActivity();
                break;
            case R.id.txtLogin:
                toLoginActivity();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        toLaunchActivity();
    }

    public boolean checkValidation() {
        ArrayList<ValidationObject> validations = new ArrayList<>();
        // One rule for the phone field. ViewsValidation returning false blocks continue.
        validations.add(new ValidationObject(edtTxtPhoneNo, 9, true, R.string.Enter_your_phone_number));
        return ViewsValidation.getInstance().validate(this, validations);
    }

    private void saveMobileNumber() {
        SignupInfo signupInfo = AppController.getInstance().getSignupInfo();
        // Reuses an existing SignupInfo so that fields set on later screens are kept. A new one is
        // made only on the first pass.
        if (signupInfo == null) {
            signupInfo = new SignupInfo();
        }
        // Stored trimmed, so spaces typed around the number do not reach SignupInfo.
        signupInfo.setPhone(edtTxtPhoneNo.getText().toString().trim());
        AppController.getInstance().setSignupInfo(signupInfo);
    }

    private void toSignupPersonalInfoActivity() {
        Intent intent = new Intent(this, SignupPersonalInfoActivity.class);
        startActivity(intent);
        finish();
    }

    private void toLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void toLaunchActivity() {
        Intent intent = new Intent(this, LaunchActivity.class);
        startActivity(intent);
        finish();
    }
}

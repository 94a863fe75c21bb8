/*
 * Runs the sign-up step that collects name, email, password and nationality, validates them, sends
 * a registration request and opens OTP verification when the server accepts it. The SignupInfo
 * held by AppController carries data between screens. onCreate loads its name, email and password
 * into the text boxes, and Continue writes the edited values back before the request. The country
 * list comes from AppController's cache, or is fetched from the server and cached first. It then
 * fills the nationality spinner, which preselects the stored nationality. Each request shows
 * progressLayout and hides it in both callbacks; server errors appear in a dialog, while transport
 * failures are only logged.
 */
package com.garvazo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvazo.adapter.CountrySpinnerAdapter;
import com.garvazo.api.ApiClient;
import com.garvazo.api.models.GetCountryListResponse;
import com.garvazo.api.models.RegistrationResponse;
import com.garvazo.db.AppSettings;
import com.garvazo.models.Country;
import com.garvazo.models.SignupInfo;
import com.garvazo.utils.Constants;
import com.garvazo.utils.Helper;
import com.garvazo.utils.ValidationObject;
import com.garvazo.utils.ViewsValidation;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignupPersonalInfoActivity extends Activity {
    /**
     * Log tag for every Log call in this activity: a fixed prefix plus the simple class name.
     */
    public final String TAG = " --Safwa-- " + SignupPersonalInfoActivity.class.getSimpleName();
    @BindView(R.id.progressLayout)
    LinearLayout progressLayout;
    @BindView(R.id.edtTxtFullName)
    EditText edtTxtFullName;
    @BindView(R.id.edtTxtEmail)
    EditText edtTxtEmail;
    @BindView(R.id.edtTxtPassword)
    EditText edtTxtPassword;
    @BindView(R.id.imgPasswordVisible)
    ImageView imgPasswordVisible;
    @BindView(R.id.spnrNationality)
    Spinner spnrNationality;
    /**
     * Countries last shown in the spinner, read from AppController's cache.
     */
    ArrayList<Country> countries;
    /**
     * Stays null until populateCountrySpinner finds a non-empty list, which is why saveUserData
     * checks it before reading the selection.
     */
    CountrySpinnerAdapter countryAdapter;
    /**
     * Country at the spinner's current position, written by the selection listener and again by
     * saveUserData.
     */
    Country nationality;
    /**
     * Once populateCustomerData or saveUserData has run, this is the same object AppController
     * holds, so changes to it are seen there too.
     */
    SignupInfo signupInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_personal_info);

        Log.d(TAG, "onCreate");
        // Must follow setContentView, because the binding looks the views up in the inflated
        // layout; every @BindView field is null before this call.
        ButterKnife.bind(this);

        AppController.getInstance().hideKeyboard(this);

        // The listener can be attached before any adapter exists, because the spinner reports
        // selections only after populateCountrySpinner sets one.
        initSpinnerSelectionListener();

        // Before the countries, so that cached ones preselect the stored nationality.
        if (AppController.getInstance().getSignupInfo() != null) {
            populateCustomerData();
        }

        // With a non-empty cached list the spinner fills at once; otherwise it fills when the
        // server call returns, or stays empty when offline.
        getCountryListFromServer();

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void populateCustomerData() {
        // Kept in the field so populateCountrySpinner can preselect its nationality and
        // saveUserData can update the same object.
        signupInfo = AppController.getInstance().getSignupInfo();
        edtTxtFullName.setText(signupInfo.getName());
        edtTxtEmail.setText(signupInfo.getEmail());
        edtTxtPassword.setText(signupInfo.getPassword());
    }


    /**
     * The generated binding routes each listed view here through a debouncing click listener.
     */
    @OnClick({R.id.btnContinue, R.id.imgPasswordVisible, R.id.txtBack, R.id.txtLogin, R.id.txtTermsOfService,
            R.id.txtPrivacyPolicy})
    public void onViewClicked(View view) {
        // Runs before any action, so the keyboard closes whichever view was tapped.
        AppController.getInstance().hideKeyboard(SignupPersonalInfoActivity.this);

        switch (view.getId()) {
            case R.id.btnContinue:
                // Registration starts only when every rule in checkValidation passes; otherwise
                // nothing further happens on this tap.
                if (checkValidation()) {
                    // Saving to AppController before the request means the entered values survive
                    // a failed request and reload when the screen opens again.
                    signupInfo = saveUserData();
                    performUserRegistration(signupInfo);
                }
                break;
            case R.id.imgPasswordVisible:
                changePasswordVisibility();
                break;
            case R.id.txtBack:
            // Both links open the login screen and finish this one.
            case R.id.txtLogin:
                toLoginActivity();
                break;
        }
    }

    private SignupInfo saveUserData() {

        // Falls back to AppController's instance. One of the two must be non-null, because the
        // setters below run on it without a check.
        if (signupInfo == null) {
            signupInfo = AppController.getInstance().getSignupInfo();
        }

        // Values are trimmed before storing, e.g. "  Ann " is stored as "Ann".
        signupInfo.setName(edtTxtFullName.getText().toString().trim());
        signupInfo.setEmail(edtTxtEmail.getText().toString().trim());
        signupInfo.setPassword(edtTxtPassword.getText().toString().trim());

        // With no adapter (country list not loaded), the stored nationality keeps whatever value
        // it already had.
        if (countryAdapter != null) {
            // Reads the spinner's position at tap time instead of relying on the listener's field.
            nationality = countryAdapter.getItem(spnrNationality.getSelectedItemPosition());
            signupInfo.setNationality(nationality.getId());
        }

        // Writing back lets other screens, and this one when it reopens, see the edited values.
        AppController.getInstance().setSignupInfo(signupInfo);
        return signupInfo;
    }


    @Override
    public void onBackPressed() {
        // The default back handling finishes this screen; the launch screen is then opened in its
        // place.
        super.onBackPressed();
        toLaunchActivity();
    }

    private void initSpinnerSelectionListener() {
        spnrNationality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter, which holds the countries in list order.
                nationality = countryAdapter.getItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }


    private void populateCountrySpinner() {

        // Reads the cache rather than taking a parameter, so both callers store the list in
        // AppController before calling.
        countries = AppController.getInstance().getCountries();

        // A null or empty list leaves the spinner without an adapter, and countryAdapter stays
        // null.
        if (countries != null && countries.size() > 0) {

            countryAdapter = new CountrySpinnerAdapter(SignupPersonalInfoActivity.this,
                    countries);

            spnrNationality.setAdapter(countryAdapter);
            countryAdapter.notifyDataSetChanged();

            // Preselect the nationality stored in the signup info
            if (signupInfo != null && signupInfo.getNationality() > 0) {
                // Matches by id. With stored nationality 5 and country ids [3, 5, 9], position 1
                // is selected. A value of 0 or below means nothing is stored, and the spinner
                // keeps its default position.
                for (int i = 0; i < countries.size(); i++) {
                    if (countries.get(i).getId() == signupInfo.getNationality()) {
                        spnrNationality.setSelection(i);
                    }
                }
            }
        }
    }


    private void changePasswordVisibility() {
        // Compares the whole input type. When it equals the visible-password type, the box
        // switches to masked; any other type, such as the masked one, becomes visible, so each tap
        // toggles.
        if (edtTxtPassword.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
            edtTxtPassword.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            edtTxtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
    }


    private void toLoginActivity() {
        Intent intent = new Intent(SignupPersonalInfoActivity.this, LoginActivity.class);
        startActivity(intent);
        // Each navigation method finishes this activity, so back does not return to it.
        finish();
    }

    private void toLaunchActivity() {
        Intent intent = new Intent(SignupPersonalInfoActivity.this, LaunchActivity.class);
        startActivity(intent);
        finish();
    }

    private void toOtpVerificationActivity() {
        Intent intent = new Intent(SignupPersonalInfoActivity.this, OtpVerificationActivity.class);
        startActivity(intent);
        finish();
    }


    public boolean checkValidation() {

        // Email gets two rules: one with the same arguments as the other fields, and one carrying
        // the invalid-email message. The result is whatever ViewsValidation.validate returns for
        // the whole list.
        ArrayList<ValidationObject> objects = new ArrayList<>();
        objects.add(new ValidationObject(edtTxtFullName, 1, true, R.string.Enter_your_full_name));
        objects.add(new ValidationObject(edtTxtEmail, 1, true, R.string.Enter_your_email));
        objects.add(new ValidationObject(edtTxtEmail, true, R.string.Email_Invalid));
        objects.add(new ValidationObject(edtTxtPassword, 1, true, R.string.Enter_your_password));
        return ViewsValidation.getInstance().validate(this, objects);

    }


    private void getCountryListFromServer() {

        // A cached non-empty list is used without any network call.
        if (AppController.getInstance().getCountries() != null
                && AppController.getInstance().getCountries().size() != 0) {
            countries = AppController.getInstance().getCountries();
            populateCountrySpinner();

        } else {
            // Offline with no cached list, the spinner stays empty and no message is shown.
            if (Helper.isOnline(SignupPersonalInfoActivity.this)) {
                progressLayout.setVisibility(View.VISIBLE);
                Call<GetCountryListResponse> call = ApiClient.getCountryList();
                call.enqueue(new Callback<GetCountryListResponse>() {
                    @Override
                    public void onResponse(Call<GetCountryListResponse> call, Response<GetCountryListResponse> response) {

                        // Hidden first, so the progress view goes away whatever the outcome.
                        progressLayout.setVisibility(View.GONE);
                        if (response != null && response.isSuccessful()) {
                            if (response.body() != null) {

                                // An HTTP success still has to carry the app's success status
                                // code; any other code shows the server's own message.
                                if (response.body().getStatus_code() == Constants.ApiSuccess) {

                                    // This local shadows the field; the field is set by
                                    // populateCountrySpinner from the cache.
                                    ArrayList<Country> countries = response.body().getData().getCountries();
                                    // Must be cached before the next call, because
                                    // populateCountrySpinner reads the list from AppController.
                                    AppController.getInstance().setCountries(countries);
                                    populateCountrySpinner();

                                } else {
                                    Helper.showCommonDialog(SignupPersonalInfoActivity.this, response.body().getMessage());
                                }
                            } else {
                                Helper.showCommonDialog(SignupPersonalInfoActivity.this, getString(R.string.Server_Error));
                            }
                        } else if (response.message() != null) {
                            Helper.showCommonDialog(SignupPersonalInfoActivity.this, response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<GetCountryListResponse> call, Throwable throwable) {
                        // A transport failure only hides the progress view and logs; the user sees
                        // no dialog.
                        progressLayout.setVisibility(View.GONE);

                        Log.e(TAG, "onFailure : Get Country List : Message : " + throwable.getMessage() +
                                " \n LocalizedMessage : " + throwable.getLocalizedMessage());
                    }
                });
            }
        }
    }


    private void performUserRegistration(SignupInfo signupInfo) {
        // Offline, or with null info, nothing is sent and nothing is shown.
        if (Helper.isOnline(SignupPersonalInfoActivity.this)) {

            if (signupInfo != null) {
                progressLayout.setVisibility(View.VISIBLE);
                // The phone is not edited on this screen, so it is whatever the shared SignupInfo
                // already holds. The fifth argument is the constant 1.
                Call<RegistrationResponse> call = ApiClient.register(signupInfo.getName(), signupInfo.getEmail(),
                        signupInfo.getPhone(), signupInfo.getPassword(), 1, signupInfo.getNationality());

                call.enqueue(new Callback<RegistrationResponse>() {
                    @Override
                    public void onResponse(Call<RegistrationResponse> call, Response<RegistrationResponse> response) {

                        progressLayout.setVisibility(View.GONE);
                        if (response != null && response.isSuccessful()) {
                            if (response.body() != null) {

                                if (response.body().getStatus_code() == Constants.ApiSuccess) {

                                    // Reads the field, which onViewClicked set to the same object
                                    // passed in. UserMobile and UserPassword are the keys
                                    // SplashActivity later reads for automatic login.
                                    AppSettings.getInstance(SignupPersonalInfoActivity.this).save("UserMobile", SignupPersonalInfoActivity.this.signupInfo.getPhone());
                                    AppSettings.getInstance(SignupPersonalInfoActivity.this).save("UserName", SignupPersonalInfoActivity.this.signupInfo.getName());
                                    AppSettings.getInstance(SignupPersonalInfoActivity.this).save("UserEmail", SignupPersonalInfoActivity.this.signupInfo.getEmail());
                                    AppSettings.getInstance(SignupPersonalInfoActivity.this).save("UserPassword", SignupPersonalInfoActivity.this.signupInfo.getPassword());

                                    // Registration success leads to OTP verification, and this
                                    // screen is finished.
                                    toOtpVerificationActivity();

                                } else {
                                    Helper.showCommonDialog(SignupPersonalInfoActivity.this, response.body().getMessage());
                                }
                            } else {
                                Helper.showCommonDialog(SignupPersonalInfoActivity.this, getString(R.string.Server_Error));
                            }
                        } else if (response.message() != null) {
                            Helper.showCommonDialog(SignupPersonalInfoActivity.this, response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<RegistrationResponse> call, Throwable throwable) {
                        progressLayout.setVisibility(View.GONE);
                        Log.e(TAG, "onFailure :Register : Message : " + throwable.getMessage() +
                                " \n LocalizedMessage : " + throwable.getLocalizedMessage());
                    }
                });
            }
        }
    }


}

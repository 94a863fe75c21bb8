/*
 * Shows the signed-in customer's profile in an editable form and sends changes back to the server.
 * onResume reads the customer held by AppController and fills the text fields. It then fills the
 * nationality and city spinners from lists cached in AppController, fetching a list from the
 * server when its cache is empty and filling the spinner again once the list arrives. The update
 * button reads the form, wraps each value as a multipart part and posts it with the stored token.
 * On success it logs in again with the saved credentials so that AppController holds the refreshed
 * customer for the next onResume. The fields customer, countries, cities and both adapters carry
 * state between these steps, and updateProfile sends nothing until both adapters exist.
 */
package com.garvazo.fragments;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvazo.AppController;
import com.garvazo.HomeActivity;
import com.garvazo.LoginActivity;
import com.garvazo.R;
import com.garvazo.adapter.CitySpinnerAdapter;
import com.garvazo.adapter.CountrySpinnerAdapter;
import com.garvazo.api.ApiClient;
import com.garvazo.api.models.GetCityListResponse;
import com.garvazo.api.models.GetCountryListResponse;
import com.garvazo.api.models.LoginResponse;
import com.garvazo.api.models.UpdateProfileResponse;
import com.garvazo.db.AppSettings;
import com.garvazo.models.City;
import com.garvazo.models.Country;
import com.garvazo.models.Customer;
import com.garvazo.utils.Constants;
import com.garvazo.utils.Helper;

import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself with HomeActivity as its HomeActionListener in onCreateView; onBackPress then
 * leaves this screen by popping the fragment back stack.
 */
public class MyAccountFragment extends Fragment implements HomeActivity.HomeActionListener {
    public final String TAG = " --CarApp-- " + MyAccountFragment.class.getSimpleName();

    /**
     * Customer whose details fill the form; reread from AppController on every resume and read
     * again by populateNationality and populateCity to choose spinner positions.
     */
    Customer customer;

    @BindView(R.id.progressLayout)
    LinearLayout progressLayout;
    @BindView(R.id.edtTxtName)
    TextView edtTxtName;
    @BindView(R.id.edtTxtSurName)
    TextView edtTxtSurName;
    @BindView(R.id.edtTxtEmail)
    TextView edtTxtEmail;
    @BindView(R.id.spnrGender)
    Spinner spnrGender;
    @BindView(R.id.txtBirthday)
    TextView txtBirthday;
    @BindView(R.id.edtTxtPhoneNumber)
    EditText edtTxtPhoneNumber;
    @BindView(R.id.spnrNationality)
    Spinner spnrNationality;
    @BindView(R.id.edtTxtNationalId)
    EditText edtTxtNationalId;
    @BindView(R.id.edtTxtAddress)
    EditText edtTxtAddress;
    @BindView(R.id.spnrCity)
    Spinner spnrCity;
    @BindView(R.id.edtTxtZip)
    EditText edtTxtZip;

    /**
     * Customer's nationality as last matched against the spinner list, falling back to the
     * customer's country when no nationality is set.
     */
    Country nationality;
    /**
     * Rows of the nationality spinner, taken from the AppController cache or from the country list
     * response.
     */
    ArrayList<Country> countries;
    /**
     * Stays null until a non-empty country list has been loaded; updateProfile refuses to send
     * while it is null.
     */
    CountrySpinnerAdapter countryAdapter;

    /**
     * Customer's city as last matched against the city spinner.
     */
    City city;
    ArrayList<City> cities;
    /**
     * Stays null until a non-empty city list has been loaded; updateProfile checks it in the same
     * way as countryAdapter.
     */
    CitySpinnerAdapter cityAdapter;

    public MyAccountFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_account, container, false);
        // Binding must run before any view field is touched, because it fills every @BindView
        // field and attaches the click handlers for txtBirthday and btnUpdateProfile.
        ButterKnife.bind(this, view);

        AppController.getInstance().hideKeyboard(getActivity());
        ((HomeActivity) getActivity()).setHomeActionListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(null);

        // The customer is reread on every resume, so a customer stored by performCustomerLogin
        // after an update appears when the screen is shown again.
        customer = AppController.getInstance().getCustomer();
        if (customer != null)
            populateCustomerDetails();
        else
            getCustomerDetailsFromServer();

    }

    @Override
    public void onBackPress() {
        Log.d(TAG, "BackPress");
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void mediaSelected(Bitmap bitmap) {

    }


    private void getCustomerDetailsFromServer() {

    }

    /**
     * Copies the customer's details into the form. Optional fields are written only when non-null,
     * so a missing value leaves the field as laid out. The spinners are filled last because their
     * selection depends on the customer's nationality and city.
     */
    private void populateCustomerDetails() {
        Log.d(TAG, "Populate Driver Details");
        customer = AppController.getInstance().getCustomer();
        if (customer != null) {
            Customer.Details u = customer.getUser();
            edtTxtName.setText(u.getName());
            edtTxtSurName.setText(u.getSurname());
            edtTxtEmail.setText(u.getEmail());
            edtTxtPhoneNumber.setText(u.getPhone());
            // Exactly "Male" selects position 0, and any other non-null value selects position 1,
            // so "male" in lower case also lands on 1. A null gender leaves the spinner where it
            // is.
            if (u.getGender() != null) {
                if ("Male".equals(u.getGender()))
                    spnrGender.setSelection(0);
                else
                    spnrGender.setSelection(1);
            }

            if (u.getDob() != null)
                txtBirthday.setText(u.getDob());

            if (u.getNational_id() != null)
                edtTxtNationalId.setText(u.getNational_id());

            if (u.getAddress() != null)
                edtTxtAddress.setText(u.getAddress());

            if (u.getZipcode() != null)
                edtTxtZip.setText(u.getZipcode());

            // Each spinner is filled or fetched on its own, so one list can be shown while the
            // other is still loading.
            populateCountrySpinner();
            populateCitySpinner();
        }
    }

    /**
     * Call only after countries is non-empty; populateCountrySpinner guarantees this. The country
     * stands in for the nationality only when the customer has no nationality.
     */
    private void populateNationality() {
        if (customer != null) {
            nationality = customer.getNationality();
            if (nationality == null && customer.getCountry() != null) {
                nationality = customer.getCountry();
            }

            if (nationality != null) {
                // Matches by id rather than by object, because the customer's country and the list
                // entries are separate instances. The loop has no break, so with duplicate ids the
                // last match wins. With no match the spinner keeps its current position.
                for (int i = 0; i < countries.size(); i++) {
                    if (countries.get(i).getId() == nationality.getId()) {
                        spnrNationality.setSelection(i);
                    }
                }
            }
        }
    }

    /**
     * Builds the nationality spinner from the cached countries when there are any. Otherwise it
     * asks the server; the fetch stores the result in AppController and calls this method again,
     * which then takes the first branch.
     */
    private void populateCountrySpinner() {
        countries = AppController.getInstance().getCountries();
        if (countries != null && countries.size() > 0) {
            countryAdapter = new CountrySpinnerAdapter(getActivity(), countries);
            spnrNationality.setAdapter(countryAdapter);
            countryAdapter.notifyDataSetChanged();

            populateNationality();
        } else
            getCountryListFromServer();
    }

    /**
     * Same matching as populateNationality, applied to the city list; it relies on
     * populateCitySpinner having checked that cities is non-empty.
     */
    private void populateCity() {
        if (customer != null) {
            city = customer.getCity();
            if (city != null) {
                for (int i = 0; i < cities.size(); i++) {
                    if (cities.get(i).getId() == city.getId()) {
                        spnrCity.setSelection(i);
                    }
                }
            }
        }
    }

    /**
     * Same cache-or-fetch pattern as populateCountrySpinner, using the city list and the city
     * adapter.
     */
    private void populateCitySpinner() {
        cities = AppController.getInstance().getCities();
        if (cities != null && cities.size() > 0) {
            cityAdapter = new CitySpinnerAdapter(getActivity(), cities);
            spnrCity.setAdapter(cityAdapter);
            cityAdapter.notifyDataSetChanged();

            populateCity();
        } else {
            getCityListFromServer();
        }
    }

    /**
     * Finishing the host activity removes it from the task, so pressing back from the login screen
     * does not return here.
     */
    private void toLoginActivity() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
        getActivity().finish();
    }


    @OnClick({R.id.txtBirthday, R.id.btnUpdateProfile})
    public void onViewClicked(View view) {
        // The keyboard is hidden first so that it does not cover the date dialog or the progress
        // overlay.
        AppController.getInstance().hideKeyboard(getActivity());
        switch (view.getId()) {
            case R.id.txtBirthday:
                showDatePicker();
                break;
            case R.id.btnUpdateProfile:
                updateProfile();
                break;
        }
    }

    /**
     * Opens on today's date and writes the chosen date as year-month-day without zero padding. The
     * month is 0-based, so 5 March 1990 arrives as month 2 and becomes "1990-3-5". updateProfile
     * sends this text unchanged as the date of birth.
     */
    private void showDatePicker() {
        Calendar minCal = Calendar.getInstance();
        int year = minCal.get(Calendar.YEAR);
        int month = minCal.get(Calendar.MONTH);
        int day = minCal.get(Calendar.DATE);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                String date = year + "-" + (month + 1) + "-" + dayOfMonth;
                txtBirthday.setText(date);
            }
        }, year, month, day);
        datePickerDialog.show();

        // getButton returns the dialog's button only after show() has created it, which is why the
        // colour is set after the dialog is shown.
        datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(getResources().getColor(R.color.teal_700));
    }


    /**
     * Checks the cache again before calling the network. When the device is offline nothing is
     * requested, the nationality spinner stays empty and countryAdapter stays null.
     */
    private void getCountryListFromServer() {
        if (AppController.getInstance().getCountries() != null && AppController.getInstance().getCountries().size() != 0) {
            countries = AppController.getInstance().getCountries();
            populateCountrySpinner();
        } else {
            if (Helper.isOnline(getActivity())) {
                progressLayout.setVisibility(View.VISIBLE);

                ApiClient.getCountryList().enqueue(new Callback<GetCountryListResponse>() {
                    @Override
                    public void onResponse(Call<GetCountryListResponse> call, Response<GetCountryListResponse> response) {
                        // The screen was closed before the answer: there is nothing left to show it on.
                        if (!isAdded()) return;
                        progressLayout.setVisibility(View.GONE);

                        // Errors are handled in three cases: a non-2xx response shows the HTTP
                        // message, an empty body shows Server_Error, and a status_code other than
                        // ApiSuccess shows the server's own message.
                        if (response != null && response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().getStatus_code() == Constants.ApiSuccess) {
                                    countries = response.body().getData().getCountries();
                                    // Caching the list lets later resumes, and any other reader of
                                    // AppController, skip this request.
                                    AppController.getInstance().setCountries(countries);
                                    populateCountrySpinner();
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
                    public void onFailure(Call<GetCountryListResponse> call, Throwable t) {
                        // A network failure only hides the progress overlay and logs; no dialog is
                        // shown.
                        progressLayout.setVisibility(View.GONE);

                        Log.e(TAG, "onFailure : " + "Get Country List : " + "Message : " + t.getMessage() + " \n LocalizedMessage : " + t.getLocalizedMessage());
                    }
                });
            }
        }
    }

    /**
     * Mirrors getCountryListFromServer for the city list, so the same offline behaviour and error
     * cases apply.
     */
    private void getCityListFromServer() {
        if (AppController.getInstance().getCities() != null && AppController.getInstance().getCities().size() != 0) {
            cities = AppController.getInstance().getCities();
            populateCitySpinner();
        } else {
            if (Helper.isOnline(getActivity())) {
                progressLayout.setVisibility(View.VISIBLE);

                ApiClient.getCityList().enqueue(new Callback<GetCityListResponse>() {
                    @Override
                    public void onResponse(Call<GetCityListResponse> call, Response<GetCityListResponse> response) {
                        // The screen was closed before the answer: there is nothing left to show it on.
                        if (!isAdded()) return;
                        progressLayout.setVisibility(View.GONE);

                        if (response != null && response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().getStatus_code() == Constants.ApiSuccess) {
                                    cities = response.body().getData().getCities();
                                    AppController.getInstance().setCities(cities);
                                    // Refills the city spinner from the list that was just stored
                                    // in the cache.
                                    populateCitySpinner();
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
                    public void onFailure(Call<GetCityListResponse> call, Throwable t) {
                        // As with the country list, a failed request is only logged.
                        progressLayout.setVisibility(View.GONE);

                        Log.e(TAG, "onFailure : " + "Get City List : " + "Message : " + t.getMessage() + " \n LocalizedMessage : " + t.getLocalizedMessage());
                    }
                });
            }
        }
    }


    /**
     * Both adapters must already be set, which means both lists have been loaded; until then the
     * server error is shown and nothing is sent. The phone field is shown on the form but is never
     * part of this request.
     */
    private void updateProfile() {
        if (countryAdapter == null || cityAdapter == null) {
            Helper.showCommonDialog(getActivity(), getString(R.string.Server_Error));
            return;
        }
        // Text fields are read as shown, so an empty field is sent as an empty string rather than
        // being left out.
        String name = edtTxtName.getText().toString();
        String surName = edtTxtSurName.getText().toString();
        String email = edtTxtEmail.getText().toString();
        // Spinner position 0 maps to "Male" and any other position to "Female", matching
        // populateCustomerDetails.
        String gender = spnrGender.getSelectedItemPosition() == 0 ? "Male" : "Female";
        String birthday = txtBirthday.getText().toString();
        String nationalId = edtTxtNationalId.getText().toString();
        String address = edtTxtAddress.getText().toString();
        String zip = edtTxtZip.getText().toString();
        // The selected position is used as an index into the adapter's list, giving the id of the
        // country or city shown in the spinner.
        int nationalityId = countryAdapter.getItem(spnrNationality.getSelectedItemPosition()).getId();
        int cityId = cityAdapter.getItem(spnrCity.getSelectedItemPosition()).getId();

        // Each value becomes its own multipart/form-data part.
        RequestBody rb_name = RequestBody.create(MediaType.parse("multipart/form-data"), name);
        RequestBody rb_surname = RequestBody.create(MediaType.parse("multipart/form-data"), surName);
        RequestBody rb_email = RequestBody.create(MediaType.parse("multipart/form-data"), email);
        RequestBody rb_gender = RequestBody.create(MediaType.parse("multipart/form-data"), gender);
        RequestBody rb_nationalityId = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(nationalityId));
        RequestBody rb_dob = RequestBody.create(MediaType.parse("multipart/form-data"), birthday);
        RequestBody rb_nationalId = RequestBody.create(MediaType.parse("multipart/form-data"), nationalId);
        RequestBody rb_address = RequestBody.create(MediaType.parse("multipart/form-data"), address);
        RequestBody rb_zip = RequestBody.create(MediaType.parse("multipart/form-data"), zip);
        RequestBody rb_cityId = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(cityId));


        // Token saved under "UserToken"; performCustomerLogin replaces it after a verified login.
        String token = AppSettings.getInstance(getActivity()).getStringValue("UserToken");

        // When the device is offline nothing is sent and no message is shown.
        if (Helper.isOnline(getActivity())) {
            progressLayout.setVisibility(View.VISIBLE);

            ApiClient.updateProfile(token, rb_name, rb_surname, rb_email, rb_gender, rb_dob, rb_nationalityId, rb_nationalId, rb_address,
                    rb_cityId, rb_zip, null).enqueue(new Callback<UpdateProfileResponse>() {
                @Override
                public void onResponse(Call<UpdateProfileResponse> call, Response<UpdateProfileResponse> response) {
                    // The progress overlay is hidden on every response, whatever the outcome.
                    progressLayout.setVisibility(View.GONE);

                    if (response != null && response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().getStatus_code() == Constants.ApiSuccess) {
                                // The success dialog uses the Update_Success_Failed string
                                // resource.
                                Helper.showCommonDialog(getActivity(), getString(R.string.Update_Success_Failed));
                                // Log in again to refresh the stored customer details
                                performCustomerLogin();
                            } else
                                Helper.showCommonDialog(getActivity(), response.body().getMessage());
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
                public void onFailure(Call<UpdateProfileResponse> call, Throwable t) {
                    // A network failure is only logged, and the form keeps the user's edits.
                    progressLayout.setVisibility(View.GONE);

                    Log.e(TAG, "onFailure : " + "Update Profile : " + "Message : " + t.getMessage() + " \n LocalizedMessage : " + t.getLocalizedMessage());
                }
            });
        }
    }


    /**
     * Logs in again with the phone and password kept in AppSettings, using a fixed dial code. All
     * failures are silent: being offline, a missing credential, an error response or a network
     * error leaves the stored token and customer unchanged.
     */
    private void performCustomerLogin() {
        if (!Helper.isOnline(getActivity()))
            return;

        String phone = AppSettings.getInstance(getActivity()).getStringValue("UserMobile");
        String dialCode = "+966";
        String password = AppSettings.getInstance(getActivity()).getStringValue("UserPassword");

        if (phone == null || password == null)
            return;

        ApiClient.login(dialCode, phone, password).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                if (response != null && response.isSuccessful()) {
                    // The credentials are saved back on any 2xx response, before the status code
                    // is checked.
                    AppSettings.getInstance(getActivity()).save("UserMobile", phone);
                    AppSettings.getInstance(getActivity()).save("UserPassword", password);
                    if (response.body() != null && response.body().getStatus_code() == Constants.ApiSuccess && response.body().getData() != null) {
                        String token = response.body().getData().getAccess_token();
                        Customer customer = response.body().getData().getUser_details();
                        Log.d(TAG, "Verification Status : " + response.body().isVerification() + "\n");
                        Log.d(TAG, "Token received : " + (token != null) + "\n\n\n");

                        // The token, login status and customer are stored only when the response
                        // reports verification; otherwise the previous token stays in use.
                        if (response.body().isVerification()) {
                            AppSettings.getInstance(getActivity()).save("UserToken", token);
                            AppSettings.getInstance(getActivity()).save("LoginStatus", true);
                            AppController.getInstance().setCustomer(customer);
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                Log.e(TAG, "onFailure : " + "Login : " + "Message : " + t.getMessage() + " \n LocalizedMessage : " + t.getLocalizedMessage());
            }
        });
    }

}

/*
 * Lists the user's saved payment options, lets the user choose a default, and starts card
 * registration through the checkout library's checkout screen. Each onResume reloads the options.
 * Tapping a list item sends that option to the server as the default and, on success, reloads the
 * list. Tapping llPayment first asks the server for a checkout id, then doRegistration opens the
 * checkout activity with that id. Every server call reads the stored UserToken and skips the
 * request when it is null.
 */
package com.garvazo.fragments;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oppwa.mobile.connect.checkout.meta.CheckoutSettings;
import com.oppwa.mobile.connect.provider.Connect;
import com.garvazo.AppController;
import com.garvazo.HomeActivity;
import com.garvazo.R;
import com.garvazo.adapter.PaymentOptionsAdapter;
import com.garvazo.api.ApiClient;
import com.garvazo.api.models.GetPaymentOptionsResponse;
import com.garvazo.api.models.GetTokenResponse;
import com.garvazo.api.models.SetDefaultPaymentOptionResponse;
import com.garvazo.db.AppSettings;
import com.garvazo.models.PaymentOption;
import com.garvazo.receiver.CheckoutBroadcastReceiver;
import com.garvazo.utils.Constants;
import com.garvazo.utils.Helper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentMethodsFragment extends Fragment implements HomeActivity.HomeActionListener{

    @BindView(R.id.progressLayout)
    LinearLayout progressLayout;
    @BindView(R.id.llPayment)
    LinearLayout llPayment;
    @BindView(R.id.rvpayMethods)
    RecyclerView rvPaymentMethods;

    /**
     * Reset to an empty list at the start of each load, then replaced by the server's list. The
     * same list is handed to AppController.
     */
    ArrayList<PaymentOption> paymentOptions;
    PaymentOptionsAdapter paymentOptionsAdapter;
    int mYear, mMonth, mDay;
    String date;

    public final String TAG = " --Safwa-- " + PaymentMethodsFragment.class.getSimpleName();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_paymethods, container, false);
        ButterKnife.bind(this, view);
        AppController.getInstance().hideKeyboard(getActivity());
        ((HomeActivity) getActivity()).setHomeActionListener(this);

        // Registration needs a fresh checkout id from the server before the checkout screen can
        // open, so a tap starts with that request.
        llPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRegistrationToken();
            }
        });
        return view;
    }

    private void populatePaymentOptionsList() {

        // With a null or empty list nothing changes, so any adapter already set stays on screen.
        if (paymentOptions != null && paymentOptions.size() > 0) {

            // The layout manager is set only once; later reloads reuse it and only swap in a new
            // adapter.
            if(rvPaymentMethods.getLayoutManager()==null)
            {
                rvPaymentMethods.setLayoutManager(new LinearLayoutManager(getActivity()));
            }

            paymentOptionsAdapter = new PaymentOptionsAdapter(getActivity(), paymentOptions);
            rvPaymentMethods.invalidate();
            rvPaymentMethods.setAdapter(paymentOptionsAdapter);
            paymentOptionsAdapter.notifyDataSetChanged();
            // Choosing an item shows a toast and right away asks the server to make that option
            // the default.
            paymentOptionsAdapter.setItemSelectedListener(new PaymentOptionsAdapter.ItemSelectedListener() {
                @Override
                public void itemSelected(PaymentOption option) {
                    Toast.makeText(getContext(), "selected", Toast.LENGTH_LONG).show();
                    SetDefaultPaymentOption(option);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including when the user comes back from the checkout activity, so
        // the list is fetched again each time.
        getPaymentMethodsFromServer();
        getActivity().setTitle(null);
    }

    /**
     * Only a successful body status passes the returned id on to doRegistration. Any other
     * response shows a dialog, and a network failure is only logged.
     */
    private void getRegistrationToken() {

        String token = AppSettings.getInstance(getActivity()).getStringValue("UserToken");
        if (Helper.isOnline(getActivity()) && token != null) {

            progressLayout.setVisibility(View.VISIBLE);
            Call<GetTokenResponse> call = ApiClient.getCardRegistrationToken(token);
            call.enqueue(new Callback<GetTokenResponse>() {
                @Override
                public void onResponse(Call<GetTokenResponse> call, Response<GetTokenResponse> response) {

                    progressLayout.setVisibility(View.GONE);

                    if (response != null && response.isSuccessful()) {

                        if (response.body() != null) {

                            if (response.body().getStatus_code() == Constants.ApiSuccess) {

                                doRegistration(response.body().getData().getId());
                            }
                            else {

                                Helper.showCommonDialog(getActivity(), response.body().getMessage());
                            }
                        }
                        else {

                            Helper.showCommonDialog(getActivity(), getString(R.string.Server_Error));
                        }
                    }
                    else if (response.message() != null) {

                        // When the HTTP call itself fails, the transport status message is shown
                        // if there is one.
                        Helper.showCommonDialog(getActivity(), response.message());
                    }
                }

                @Override
                public void onFailure(Call<GetTokenResponse> call, Throwable t) {

                    progressLayout.setVisibility(View.GONE);
                    Log.e(TAG, "onFailure : Get Ride History : Message : " + t.getMessage() + " \n LocalizedMessage : " + t.getLocalizedMessage());
                }
            });
        }
    }

    private void doRegistration(String checkoutId) {

        ComponentName componentName = new ComponentName(getActivity().getPackageName(), CheckoutBroadcastReceiver.class.getName());
        // A LinkedHashSet keeps the brands in the order they are added and drops duplicates. These
        // three brands are passed to the checkout settings.
        Set<String> paymentBrands = new LinkedHashSet<>();
        paymentBrands.add("VISA");
        paymentBrands.add("MASTER");
        paymentBrands.add("DIRECTDEBIT_SEPA");

        // ProviderMode.TEST makes the checkout run against the provider's test mode for this
        // checkout id.
        CheckoutSettings checkoutSettings = new CheckoutSettings(checkoutId, paymentBrands, Connect.ProviderMode.TEST);
        checkoutSettings.setShopperResultUrl("safwa://result");

        // componentName routes checkout callbacks to CheckoutBroadcastReceiver
        Intent intent = checkoutSettings.createCheckoutActivityIntent(getActivity(), componentName);
        // The result returns to this fragment tagged with request code 242.
        startActivityForResult(intent, 242);
    }

    /**
     * Sends the chosen option's id as the new default. On a successful body status it reloads the
     * whole list; otherwise it shows the server's message in a dialog.
     */
    private void SetDefaultPaymentOption(PaymentOption option) {

        String token = AppSettings.getInstance(getActivity()).getStringValue("UserToken");
        if (Helper.isOnline(getActivity()) && token != null) {

            progressLayout.setVisibility(View.VISIBLE);
            Call<SetDefaultPaymentOptionResponse> call = ApiClient.setDefaultPaymentMethod(token, option.getId());
            call.enqueue(new Callback<SetDefaultPaymentOptionResponse>() {
                @Override
                public void onResponse(Call<SetDefaultPaymentOptionResponse> call, Response<SetDefaultPaymentOptionResponse> response) {

                    progressLayout.setVisibility(View.GONE);

                    if (response != null && response.isSuccessful()) {

                        if (response.body() != null) {

                            if (response.body().getStatus_code() == Constants.ApiSuccess) {

                                Log.d(TAG, "Default payment method set successfully.");
                                getPaymentMethodsFromServer();
                            }
                            else {

                                Helper.showCommonDialog(getActivity(), response.body().getMessage());
                            }
                        }
                        else {

                            Helper.showCommonDialog(getActivity(), getString(R.string.Server_Error));
                        }
                    }
                    else if (response.message() != null) {

                        Helper.showCommonDialog(getActivity(), response.message());
                    }
                }

                @Override
                public void onFailure(Call<SetDefaultPaymentOptionResponse> call, Throwable t) {

                    progressLayout.setVisibility(View.GONE);
                    Log.e(TAG, "onFailure : Set Default Payment Method : Message : " + t.getMessage() + " \n LocalizedMessage : " + t.getLocalizedMessage());
                }
            });
        }
    }

    private void getPaymentMethodsFromServer() {

        // Reset before the request, so a response without data, or a failure, leaves this field as
        // an empty list.
        paymentOptions = new ArrayList<>();
        String token = AppSettings.getInstance(getActivity()).getStringValue("UserToken");
        // Unlike the other two requests, this one does not check connectivity; only a null token
        // skips it.
        if (token != null) {

            Call<GetPaymentOptionsResponse> call = ApiClient.getPaymentMethods(token);
            call.enqueue(new Callback<GetPaymentOptionsResponse>() {
                @Override
                public void onResponse(Call<GetPaymentOptionsResponse> call, Response<GetPaymentOptionsResponse> response) {

                    // Success here is judged by the HTTP status code compared with
                    // Constants.ApiSuccess, not by the body's status_code as in the other
                    // callbacks.
                    if (response != null && response.code() == Constants.ApiSuccess) {

                        Log.d("pay methods","Success");
                        if (response.body().getData() != null) {
                            Log.d("Pay methods",response.body().getMessage());
                            // The server's list replaces the field and is also given to
                            // AppController. For example, a response with two options makes
                            // paymentOptions hold those two, and the adapter is then built over
                            // them.
                            paymentOptions = response.body().getData().getUser_payment_options();
                            AppController.getInstance().setPaymentMethods(paymentOptions);
                        }
                        // This runs even when data is null; then the empty list from the reset
                        // leaves the view unchanged.
                        populatePaymentOptionsList();
                    }
                }

                @Override
                public void onFailure(Call<GetPaymentOptionsResponse> call, Throwable t) {

                    Log.d("Error", t.getMessage());
                    // After a failure the field still holds the empty list from the reset, so the
                    // view keeps what it showed before.
                    populatePaymentOptionsList();
                }
            });
        }
    }


    @Override
    public void onBackPress() {

        Log.d(TAG, "BackPress");
        // Pops the top entry of the activity's fragment back stack.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    // Not Used in this fragment
    @Override
    public void mediaSelected(Bitmap bitmap) {

    }
}

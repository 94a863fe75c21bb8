/*
 * Shows the user's wallet balance and opens the payment-methods screen when the payment row is
 * tapped. Each onResume requests wallet details using the stored "UserToken", and on a success
 * status_code the returned wallet's amount is written to the balance text. When the device is
 * offline or no token is stored, no request is made and the balance keeps its current text. Server
 * errors are shown in a dialog, while network failures are only logged. Back presses reach
 * onBackPress after the fragment registers with HomeActivity in onCreateView.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvazo.AppController;
import com.garvazo.HomeActivity;
import com.garvazo.R;
import com.garvazo.api.ApiClient;
import com.garvazo.api.models.GetWalletResponse;
import com.garvazo.db.AppSettings;
import com.garvazo.models.Wallet;
import com.garvazo.utils.Constants;
import com.garvazo.utils.Helper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletFragment extends Fragment implements HomeActivity.HomeActionListener {

    public final String TAG = " --Safwa-- " + WalletFragment.class.getSimpleName();

    @BindView(R.id.progressLayout)
    LinearLayout progressLayout;
    @BindView(R.id.llPayment)
    LinearLayout llPayment;
    @BindView(R.id.balance)
    TextView txt_bal;

    public WalletFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wallet, container, false);
        ButterKnife.bind(this, rootView);
        // Hides the keyboard, then registers with the host, which must be a HomeActivity for the
        // cast to succeed.
        AppController.getInstance().hideKeyboard(getActivity());

        ((HomeActivity) getActivity()).setHomeActionListener(this);

        llPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toPaymentMethodsFragment();
            }
        });

        return rootView;
    }

    private void toPaymentMethodsFragment() {
        PaymentMethodsFragment paymentMethodsFragment = new PaymentMethodsFragment();
        // Replaces this screen in contentView and adds a back-stack entry, so onBackPress returns
        // here; commitAllowingStateLoss lets the commit run even after state has been saved.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.contentView, paymentMethodsFragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads the balance each time the fragment resumes, for example when coming back from
        // payment methods.
        getWalletDetails();
        getActivity().setTitle(null);
    }

    /**
     * Writes the amount exactly as String.valueOf renders it, with no currency or formatting. data
     * must not be null.
     */
    public void populateWalletDetails(Wallet data) {
       txt_bal.setText(String.valueOf(data.getAmount()));
    }

    private void getWalletDetails() {
        String token = AppSettings.getInstance(getActivity()).getStringValue("UserToken");
        if (Helper.isOnline(getActivity()) && token != null) {
            // The progress layout stays visible until the callback hides it.
            progressLayout.setVisibility(View.VISIBLE);
            Call<GetWalletResponse> call = ApiClient.getWalletDetails(token);
            call.enqueue(new Callback<GetWalletResponse>() {
                @Override
                public void onResponse(Call<GetWalletResponse> call, Response<GetWalletResponse> response) {
                    // The screen was closed before the answer: there is nothing left to show it on.
                    if (!isAdded()) return;
                    progressLayout.setVisibility(View.GONE);
                    if (response != null && response.isSuccessful()) {
                        if (response.body() != null) {
                            // A reply with a successful HTTP status can still carry a non-success
                            // status_code; in that case the server's message is shown instead.
                            if (response.body().getStatus_code() == Constants.ApiSuccess) {
                                // Expects getData() to be non-null whenever status_code reports
                                // success.
                                Wallet cash_details = response.body().getData().getWallet_details();
                                populateWalletDetails(cash_details);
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
                public void onFailure(Call<GetWalletResponse> call, Throwable t) {
                    // On failure, the progress layout is hidden and the error is only logged; the
                    // balance text is left as it was.
                    progressLayout.setVisibility(View.GONE);
                    Log.e(TAG, "onFailure : Get Ride History : Message : " + t.getMessage() + " \n LocalizedMessage : " + t.getLocalizedMessage());
                }
            });
        }
    }

    @Override
    public void onBackPress() {
        Log.d(TAG, "BackPress");
        // Pops the top back-stack entry, for example the one toPaymentMethodsFragment pushes.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void mediaSelected(Bitmap bitmap) {

    }
}

/*
 * Lists the user's contracts for a single chosen day. Each resume resets the date to today and
 * loads from page 1, and confirming a date in the picker reloads from page 1 for that day.
 * getContractsFromServer sends the same date as both ends of the range and appends each page to
 * contracts. It requests the next page until none remains, then populateContracts shows the list.
 * mYear, mMonth, mDay and date are shared by the picker, the button label and the request.
 */
package com.garvazo.fragments;

import android.app.DatePickerDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvazo.AppController;
import com.garvazo.HomeActivity;
import com.garvazo.R;
import com.garvazo.adapter.MyContractsAdpter;
import com.garvazo.api.ApiClient;
import com.garvazo.api.models.GetContractsResponse;
import com.garvazo.db.AppSettings;
import com.garvazo.models.Contract;
import com.garvazo.utils.Constants;
import com.garvazo.utils.Helper;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContractsFragment extends Fragment implements HomeActivity.HomeActionListener {

    public final String TAG = " --Safwa-- " + ContractsFragment.class.getSimpleName();

    @BindView(R.id.progressLayout)
    LinearLayout progressLayout;


    @BindView(R.id.btndate)
    Button btnDate;

    @BindView(R.id.rvMyContracts)
    RecyclerView rvMyContracts;


    /**
     * The month is zero-based, as Calendar and DatePicker give it, so the displayed text adds 1.
     * These values also set the picker's initial selection.
     */
    int mYear, mMonth, mDay;

    /**
     * Written as day/month/year without zero padding: for mDay 5 and mMonth 2 the text begins with
     * 5/3/, followed by the year.
     */
    String date;
    ArrayList<Contract> contracts;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_contracts, container, false);
        ButterKnife.bind(this, view);
        AppController.getInstance().hideKeyboard(getActivity());
        ((HomeActivity)getActivity()).setHomeActionListener(this);
        btnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             datePicker();
            }
        });
        return view;
    }

    /**
     * Runs from onResume, so returning to this screen drops any picked date and shows today again.
     * It also creates the contracts list that the callback clears and appends to, so it must run
     * before any request.
     */
    public void loadContracts(){
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        date = mDay+"/"+ (mMonth+1) + "/" +mYear;
        btnDate.setText(date);

        contracts = new ArrayList<>();




        getContractsFromServer(1);
    }

    /**
     * Opens on the last chosen or loaded date, and the listener runs only when the user confirms.
     * The button colour is set after show, because AlertDialog.getButton returns null before the
     * dialog has been shown.
     */
    private void datePicker(){
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        mYear = year;
                        mMonth = monthOfYear;
                        mDay = dayOfMonth;

                        date = mDay+"/"+ (mMonth+1) + "/" +mYear;
                        btnDate.setText(date);
                        getContractsFromServer(1);
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
        datePickerDialog.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.teal_700));


    }

    /**
     * Builds a new adapter over the shared contracts list. The selection listener is empty, so
     * tapping a contract does nothing.
     */
    public void populateContracts(){
        // An empty result shows an empty list.
        if ( contracts != null){
            MyContractsAdpter adapter = new MyContractsAdpter(getActivity(), contracts);
            rvMyContracts.invalidate();
            rvMyContracts.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            adapter.setItemSelectedListener(new MyContractsAdpter.ItemSelectedListener() {
                @Override
                public void itemSelected(Contract item) {

                }
            });
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        loadContracts();
        getActivity().setTitle(null);
    }


    /**
     * Returns without a request when offline or without a stored UserToken, leaving the list as it
     * was. Page 1 clears the list when the answer arrives, not when the request is sent.
     */
    private void getContractsFromServer(int page) {
        AppSettings appSettings = AppSettings.getInstance(getActivity());
        String token = appSettings.getStringValue("UserToken");
        if (!Helper.isOnline(getActivity()) || token == null) {
            return;
        }

        progressLayout.setVisibility(View.VISIBLE);



        Call<GetContractsResponse > call = ApiClient.getContracts(token,page,date,date);
        call.enqueue(new Callback<GetContractsResponse>() {
            @Override
            public void onResponse(Call<GetContractsResponse> call, Response<GetContractsResponse> response) {
                progressLayout.setVisibility(View.GONE);
                if ( page ==1 ){
                    contracts.clear();
                }

                if (response != null && response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getStatus_code() == Constants.ApiSuccess) {
                            if (response.body().getData().getData() != null) {
                                contracts.addAll(response.body().getData().getData());
                            }
                            // Example: with two pages, page 1 has a next-page URL and triggers
                            // page 2, whose answer has none and so populates with the contracts of
                            // both pages.
                            if ( response.body().getData().getNext_page_url() != null){
                                getContractsFromServer(page+1);
                            }else {
                                populateContracts();
                            }

                        } else {
                            // A non-success status ends the paging here without populating.
                            Helper.showCommonDialog(getActivity(), response.body().getMessage());
                        }
                    } else
                        Helper.showCommonDialog(getActivity(), getString(R.string.Server_Error));
                } else if (response.message() != null) Helper.showCommonDialog(getActivity(), response.message());


            }

            @Override
            public void onFailure(Call<GetContractsResponse> call, Throwable t) {
                progressLayout.setVisibility(View.GONE);
                Log.e(TAG, "onFailure : Get Top Requested Cars : Message : " + t.getMessage() + " \n LocalizedMessage : " + t.getLocalizedMessage());
                // A network failure shows whatever pages arrived before it.
                populateContracts();
            }
        });
    }

    @Override
    public void onBackPress() {
        Log.d(TAG,"BackPress");
        getActivity().getSupportFragmentManager().popBackStack();

    }

    @Override
    public void mediaSelected(Bitmap bitmap) {

    }
}

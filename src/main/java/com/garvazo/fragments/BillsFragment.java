/*
 * Lists the user's bills for a single chosen day and downloads a bill's file when it is tapped.
 * Each resume resets the date to today and reloads, and picking a date in the dialog reloads for
 * that day. getBillsFromServer fetches pages in turn: it clears the list on page 1 and chains to
 * the next page while the reply has a next-page url. After the last page, populateBills binds the
 * list to the recycler view, whose item tap hands the bill link to DownloadManager. The fragment
 * also registers itself with HomeActivity to receive back presses.
 */
package com.garvazo.fragments;

import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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
import com.garvazo.adapter.MyBillsAdpter;
import com.garvazo.api.ApiClient;
import com.garvazo.api.models.GetBillsResponse;
import com.garvazo.db.AppSettings;
import com.garvazo.models.Bill;
import com.garvazo.utils.Constants;
import com.garvazo.utils.Helper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BillsFragment extends Fragment implements HomeActivity.HomeActionListener {
    @BindView(R.id.progressLayout)
    LinearLayout progressLayout;

    @BindView(R.id.btndate)
    Button btnDate;

    @BindView(R.id.rvMyContracts)
    RecyclerView rvMyContracts;

    /**
     * Recreated in loadBills, and the server callbacks assume it is non-null when they clear or
     * append.
     */
    ArrayList<Bill> bills;
    public final String TAG = " --Safwa-- " + BillsFragment.class.getSimpleName();
    DownloadManager downloadManager;
    /**
     * Sent as both start and end of the range, so results cover one day. With month index 2 and
     * day 5, the text begins 5/3/, without zero padding.
     */
    String date;
    /**
     * mMonth keeps Calendar's zero-based month, which is why the formatted date adds 1.
     */
    int mYear, mMonth, mDay;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bills, container, false);
        ButterKnife.bind(this, view);
        AppController.getInstance().hideKeyboard(getActivity());
        ((HomeActivity) getActivity()).setHomeActionListener(this);

        btnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePicker();
            }
        });
        // Fetched once here, and DownloadBill depends on it.
        downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        return view;
    }

    public void loadBills() {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        date = mDay + "/" + (mMonth + 1) + "/" + mYear;
        btnDate.setText(date);

        // A new empty list replaces the old one before page 1 is requested.
        bills = new ArrayList<>();
        getBillsFromServer(1);
    }

    private void datePicker() {
        // The dialog opens on the last chosen day, or on today after loadBills.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        mYear = year;
                        mMonth = monthOfYear;
                        mDay = dayOfMonth;

                        date = mDay + "/" + (mMonth + 1) + "/" + mYear;
                        btnDate.setText(date);
                        // Restarts at page 1, whose reply clears the list before adding.
                        getBillsFromServer(1);
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
        // getButton returns the button only after show(), so the color must be set after that
        // call.
        datePickerDialog.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.teal_700));
    }


    public static boolean isDownloadManagerAvailable(Context context) {
        // Compares only the API level with Gingerbread and ignores the context.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    public void DownloadBill(String billLink) {
        Uri file_uri = Uri.parse(billLink);
        // DownloadManager.Request throws IllegalArgumentException unless the link uses http or
        // https.
        DownloadManager.Request request = new DownloadManager.Request(file_uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        // With roaming disallowed, the download waits while the device is roaming.
        request.setAllowedOverRoaming(false);
        request.setTitle(getString(R.string.app_name));
        request.setDescription(getString(R.string.download_bill));
        request.setVisibleInDownloadsUi(true);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // The file goes to the public Downloads folder under a name made from the current time.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, getFileName());

        // enqueue the download
        downloadManager.enqueue(request);

    }

    public String getFileName() {
        // No colons: shared storage refuses them in file names.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
        String currentDateandTime = sdf.format(new Date());
        // Yields names such as Safwa followed by yyyy-MM-dd_HH-mm-ss and _.pdf. Two downloads in
        // the same second get the same name.
        return "Safwa" + currentDateandTime + "_.pdf";
    }

    public void populateBills() {
        // With no bills, the recycler view shows an empty list.
        if (bills != null) {
            // A new adapter is built on every call, so the list view reflects the full bills list
            // at that moment.
            MyBillsAdpter adapter = new MyBillsAdpter(getActivity(), bills);
            rvMyContracts.invalidate();
            rvMyContracts.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // The listener is attached right after the adapter, so every item tap starts a
            // download of that bill's link.
            adapter.setItemSelectedListener(new MyBillsAdpter.ItemSelectedListener() {
                @Override
                public void itemSelected(Bill b) {
                    DownloadBill(b.getBillLink());
                }
            });
        }

    }

    @Override

    public void onResume() {
        super.onResume();
        // Because loading runs on every resume, returning to the screen resets a picked date back
        // to today.
        loadBills();
        getActivity().setTitle(null);
    }


    private void getBillsFromServer(int page) {
        String userToken = AppSettings.getInstance(getActivity()).getStringValue("UserToken");
        // Offline or without a token, it returns with no spinner, so the recycler view keeps its
        // previous adapter.
        if (!Helper.isOnline(getActivity()) || userToken == null)
            return;

        progressLayout.setVisibility(View.VISIBLE);
        Call<GetBillsResponse> call = ApiClient.getBills(userToken, page, date, date);
        call.enqueue(new Callback<GetBillsResponse>() {
            @Override
            public void onResponse(Call<GetBillsResponse> call, Response<GetBillsResponse> response) {
                progressLayout.setVisibility(View.GONE);
                // The list is cleared when page 1 answers rather than when it is requested, so a
                // failed HTTP reply still empties it.
                if (page == 1) {
                    bills.clear();
                }
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getStatus_code() == Constants.ApiSuccess) {
                            // A null page list adds nothing, but paging still continues if a
                            // next-page url is present.
                            if (response.body().getData().getData() != null) {
                                bills.addAll(response.body().getData().getData());
                            }

                            // Each page's callback requests the next one. For two pages, page 1
                            // appends and requests page 2. Page 2 appends, finds no next url, and
                            // calls populateBills.
                            if (response.body().getData().getNext_page_url() != null)
                                getBillsFromServer(page + 1);
                            else
                                populateBills();
                        } else
                            Helper.showCommonDialog(getActivity(), response.body().getMessage());
                    } else {
                        Helper.showCommonDialog(getActivity(), getString(R.string.Server_Error));

                    }
                } else if (response.message() != null) {
                    Helper.showCommonDialog(getActivity(), response.message());
                }
            }

            @Override
            public void onFailure(Call<GetBillsResponse> call, Throwable t) {
                progressLayout.setVisibility(View.GONE);
                Log.e(TAG, "onFailure : Get Top Requested Cars : Message : " + t.getMessage() + " \n LocalizedMessage : " + t.getLocalizedMessage());
                // A failure shows whatever pages arrived before it, which may be an empty list.
                populateBills();
            }
        });
    }

    @Override
    public void mediaSelected(Bitmap bitmap) {

    }

    @Override
    public void onBackPress() {
        Log.d(TAG, "BackPress");
        // Pops the top back-stack entry instead of using the activity's default back handling.
        getActivity().getSupportFragmentManager().popBackStack();
    }

}

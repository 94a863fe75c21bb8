/*
 * Shows the cars of one rental branch in three lists: categories, top requested cars, and every
 * car of the branch filtered by the chosen category. onCreateView binds the views, registers this
 * fragment as HomeActivity's action listener and starts three Retrofit requests. Their callbacks
 * store the results in fields and call a populate method, which builds a fresh adapter. Branch
 * cars arrive page by page into allRentalCars and are shown after the last page or a failure, so a
 * category tap filters that loaded set locally without a new request. Tapping a car opens
 * RentCarDetailsFragmant with the static selectedBranch.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvazo.AppController;
import com.garvazo.HomeActivity;
import com.garvazo.R;
import com.garvazo.adapter.RentalCarsAdapter;
import com.garvazo.adapter.RentalCategoryAdapter;
import com.garvazo.adapter.TopRequestedCarsAdapter;
import com.garvazo.api.ApiClient;
import com.garvazo.api.models.GetRentalCarCategories;
import com.garvazo.api.models.GetRentalCarsByBranch;
import com.garvazo.api.models.GetTopRequestedCarsResponse;
import com.garvazo.db.AppSettings;
import com.garvazo.models.RentalCar;
import com.garvazo.models.RentalCategory;
import com.garvazo.utils.Constants;
import com.garvazo.utils.Helper;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChooseRentalCarFragment extends Fragment implements HomeActivity.HomeActionListener {

    public final String TAG = " --Safwa-- " + ChooseRentalCarFragment.class.getSimpleName();

    @BindView(R.id.progressLayout)
    LinearLayout progressLayout;

    @BindView(R.id.rvTopRequestedCars)
    RecyclerView rvTopRequestedCars;
    @BindView(R.id.rvRentalCategory)
    RecyclerView rvRentalCategory;
    @BindView(R.id.txtViewTopRequested)
    TextView  txtViewTopRequested;

    @BindView(R.id.rvAllCars)
    RecyclerView rvAllCars;

    ArrayList<RentalCategory> rentalCategories;
    ArrayList<RentalCar> topRequestedCars;
    /**
     * Holds every fetched page of branch cars and is the source that category filtering reads. It
     * is replaced by a new list when page 1 answers.
     */
    ArrayList<RentalCar> allRentalCars;
    RentalCategoryAdapter rentalCategoryAdapter;
    TopRequestedCarsAdapter topRequestedCarsAdapter;
    RentalCarsAdapter  rentalCarsAdapter ;
    /**
     * The last category tapped. It is null until the first tap, and null shows all cars.
     */
    RentalCategory selectedCategory = null;
    /**
     * Static, so every instance reads the branch passed to the most recently constructed one, or
     * to the one the system made again from its arguments.
     */
    public static int selectedBranch;

    /** For the system, which makes the fragment again after a rotation or a restart. */
    public ChooseRentalCarFragment(){
    }

    /**
     * Stores the branch in the static field for immediate use and in the arguments bundle, so a
     * copy the system makes again can read it back in onCreateView.
     */
    public ChooseRentalCarFragment(int branchID){
        this.selectedBranch = branchID;
        Log.d(TAG,selectedBranch+"");
        Bundle arguments = new Bundle();
        arguments.putInt("branch", branchID);
        setArguments(arguments);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_choose_car, container, false);
        ButterKnife.bind(this, view);
        // The static field is reloaded from the arguments only on recreation, because a fresh
        // instance has already set it in its constructor.
        if (savedInstanceState != null) {
            selectedBranch = getArguments().getInt("branch");
        }
        AppController.getInstance().hideKeyboard(getActivity());
        ((HomeActivity)getActivity()).setHomeActionListener(this);

        // The three requests do not wait for one another. They share one progress layout, which
        // the first callback to return hides.
        getRentalCategoriesFromServer();
        getTopRequestedCarsFromServer();
        // Starts at page 1. Each page that reports a next-page URL requests the following page
        // itself.
        getRentalCarsByBranchFromServer(1);

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getString(R.string.Select_Car));
    }


    /**
     * The only case is empty, so a tap on the top-requested label only hides the keyboard.
     */
    @OnClick({R.id.txtViewTopRequested})
    public void onViewClicked(View view) {
        AppController.getInstance().hideKeyboard(getActivity());
        switch (view.getId()) {
            case R.id.txtViewTopRequested:

                break;

        }
    }



    /**
     * Replaces the content container and adds the transaction to the back stack, so back returns
     * to this list. commitAllowingStateLoss lets the commit run even after the activity has saved
     * its state. A null item does nothing.
     */
    private void toRentCarDetailsFragmant(RentalCar item, int branchID){
        if ( item != null){
            Fragment fragment = new RentCarDetailsFragmant(item,branchID);
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.contentView, fragment)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * After any response the list holds at least the All entry. If only a failure has come, it is
     * still null and nothing is shown. A category tap stores the selection and rebuilds the car
     * list from allRentalCars.
     */
    private void populateRentalCarCategories(){
        if ( rentalCategories != null && rentalCategories.size() > 0){
            rentalCategoryAdapter = new RentalCategoryAdapter(getActivity(), rentalCategories);
            rvRentalCategory.invalidate();
            rvRentalCategory.setAdapter(rentalCategoryAdapter);
            rentalCategoryAdapter.notifyDataSetChanged();

            rentalCategoryAdapter.setItemSelectedListener(new RentalCategoryAdapter.ItemSelectedListener() {
                @Override
                public void itemSelected(RentalCategory item) {
                    selectedCategory = item;
                    populateAllRentalCars();
                }
            });
        }

    }

    /**
     * A null category or an id of 0 or less (the "All" entry uses -1) shows every loaded car. An
     * empty filter result shows an empty list.
     */
    private void populateAllRentalCars(){
        ArrayList<RentalCar> filteredRentalCars = null;
        // Example: a category with id 3 keeps only the cars whose category_id is 3, while the All
        // entry (-1) takes the else branch and shows allRentalCars unchanged.
        if ( selectedCategory != null && selectedCategory.getId() > 0){
            filteredRentalCars = getRentalCarsByCategory(selectedCategory.getId());
        }else {
            filteredRentalCars = allRentalCars;
        }

        // This is null only while allRentalCars is null, for example after a failure before any
        // page arrived. In that case the list keeps its current adapter.
        if ( filteredRentalCars != null){
            rentalCarsAdapter = new RentalCarsAdapter(getActivity(), filteredRentalCars);
            rvAllCars.invalidate();
            rvAllCars.setAdapter(rentalCarsAdapter);
            rentalCarsAdapter.notifyDataSetChanged();

            rentalCarsAdapter.setItemSelectedListener(new RentalCarsAdapter.ItemSelectedListener() {
                @Override
                public void itemSelected(RentalCar item) {
                    toRentCarDetailsFragmant(item,selectedBranch);
                }
            });
        }
    }


    /**
     * For ids of 0 or less it returns the shared allRentalCars list itself, not a copy. Otherwise
     * it returns a new list of matches, which is empty when no car matches. It returns null when
     * no cars are loaded.
     */
    private ArrayList<RentalCar> getRentalCarsByCategory(int categoryId){
        if (categoryId <= 0){
          return allRentalCars;
        }else if (allRentalCars != null){
            ArrayList<RentalCar> carSubList = new ArrayList<>();
            for (RentalCar car : allRentalCars){
                if ( car.getCategory_id() == categoryId){
                    carSubList.add(car);
                }
            }

            return carSubList;

        }

        return null;
    }

    /**
     * An empty or missing result is skipped, leaving whatever adapter the list already had.
     */
    private void populateTopRequestedCars(){
        if ( topRequestedCars != null && topRequestedCars.size() > 0){
            topRequestedCarsAdapter = new TopRequestedCarsAdapter(getActivity(), topRequestedCars);
            rvTopRequestedCars.invalidate();
            rvTopRequestedCars.setAdapter(topRequestedCarsAdapter);
            topRequestedCarsAdapter.notifyDataSetChanged();


            topRequestedCarsAdapter.setItemSelectedListener(new TopRequestedCarsAdapter.ItemSelectedListener() {
                @Override
                public void itemSelected(RentalCar item) {
                    toRentCarDetailsFragmant(item,selectedBranch);
                }
            });
        }

    }

    /**
     * Without a connection or a stored UserToken it returns before showing the progress layout,
     * and no message is shown.
     */
    private void getRentalCategoriesFromServer() {
        AppSettings appSettings = AppSettings.getInstance(getActivity());
        String token = appSettings.getStringValue("UserToken");
        if (!Helper.isOnline(getActivity()) || token == null) {
            return;
        }
        progressLayout.setVisibility(View.VISIBLE);
        Call<GetRentalCarCategories> call = ApiClient.getRentalCarCategories(token);
        call.enqueue(new Callback<GetRentalCarCategories>() {
            @Override
            public void onResponse(Call<GetRentalCarCategories> call, Response<GetRentalCarCategories> response) {
                // The screen was closed before the answer: there is nothing left to show it on.
                if (!isAdded()) return;
                progressLayout.setVisibility(View.GONE);
                // The list is rebuilt on every response, including error responses, so populate
                // below still has the All entry to show.
                rentalCategories = new ArrayList<>();
                RentalCategory c = new RentalCategory(-1,getActivity().getResources().getString(R.string.All));
                rentalCategories.add(c);

                if (response != null && response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getStatus_code() == Constants.ApiSuccess) {
                            if (response.body().getData().getCategories() != null) {
                                if ( response.body().getData().getCategories().size() > 0)
                                    rentalCategories.addAll(response.body().getData().getCategories());
                            }
                        } else {
                            // A non-success status shows the server's message, and the All entry
                            // alone is still populated below.
                            Helper.showCommonDialog(getActivity(), response.body().getMessage());
                        }
                    } else
                        Helper.showCommonDialog(getActivity(), getString(R.string.Server_Error));
                } else if (response.message() != null) Helper.showCommonDialog(getActivity(), response.message());

                populateRentalCarCategories();
            }

            @Override
            public void onFailure(Call<GetRentalCarCategories> call, Throwable t) {
                progressLayout.setVisibility(View.GONE);
                Log.e(TAG, "onFailure : Get Rental Car Categories : Message : " + t.getMessage() + " \n LocalizedMessage : " + t.getLocalizedMessage());
                // On a network failure rentalCategories is not reassigned, so populate shows only
                // what an earlier response stored.
                populateRentalCarCategories();
            }
        });
    }

    /**
     * Uses the same guard as the categories request. The result replaces topRequestedCars as a
     * whole, and a null or empty list is then ignored by populate.
     */
    private void getTopRequestedCarsFromServer() {
        AppSettings appSettings = AppSettings.getInstance(getActivity());
        String token = appSettings.getStringValue("UserToken");
        if (!Helper.isOnline(getActivity()) || token == null) {
            return;
        }
        progressLayout.setVisibility(View.VISIBLE);
        Call<GetTopRequestedCarsResponse> call = ApiClient.getTopRequestedCars(token);
        call.enqueue(new Callback<GetTopRequestedCarsResponse>() {
            @Override
            public void onResponse(Call<GetTopRequestedCarsResponse> call, Response<GetTopRequestedCarsResponse> response) {
                // The screen was closed before the answer: there is nothing left to show it on.
                if (!isAdded()) return;
                progressLayout.setVisibility(View.GONE);
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getStatus_code() == Constants.ApiSuccess) {
                            topRequestedCars = response.body().getData().getCars();

                        } else {
                            Helper.showCommonDialog(getActivity(), response.body().getMessage());
                        }
                    } else
                        Helper.showCommonDialog(getActivity(), getString(R.string.Server_Error));
                } else if (response.message() != null) Helper.showCommonDialog(getActivity(), response.message());

                populateTopRequestedCars();
            }

            @Override
            public void onFailure(Call<GetTopRequestedCarsResponse> call, Throwable t) {
                progressLayout.setVisibility(View.GONE);
                Log.e(TAG, "onFailure : Get Top Requested Cars : Message : " + t.getMessage() + " \n LocalizedMessage : " + t.getLocalizedMessage());
                populateTopRequestedCars();
            }
        });
    }

    /**
     * Also returns early when the static selectedBranch is 0 or less, as for an instance made
     * through the no-argument constructor before any branch was set. Pages are requested one after
     * another, each from the callback of the page before.
     */
    private void getRentalCarsByBranchFromServer(int page) {
        AppSettings appSettings = AppSettings.getInstance(getActivity());
        String token = appSettings.getStringValue("UserToken");
        if (!Helper.isOnline(getActivity()) || token == null) {
            return;
        }
        if ( selectedBranch <= 0){
           return;
        }

        progressLayout.setVisibility(View.VISIBLE);
        Call<GetRentalCarsByBranch> call = ApiClient.getRentalCarsByBranch(token,page,selectedBranch);
        call.enqueue(new Callback<GetRentalCarsByBranch>() {
            @Override
            public void onResponse(Call<GetRentalCarsByBranch> call, Response<GetRentalCarsByBranch> response) {
                // The screen was closed before the answer: there is nothing left to show it on.
                if (!isAdded()) return;
                progressLayout.setVisibility(View.GONE);
                // Only page 1 resets the list, so later pages append to it.
                if ( page ==1 ){
                    allRentalCars = new ArrayList<>();
                }

                if (response != null && response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getStatus_code() == Constants.ApiSuccess) {
                            if (response.body().getData().getData() != null) {
                                // Example: with three pages, pages 1 and 2 carry a next-page URL
                                // and trigger requests for pages 2 and 3. Page 3 has none, so
                                // populateAllRentalCars runs once with every car.
                                allRentalCars.addAll(response.body().getData().getData());
                            }
                            // Keep fetching until the server reports no further page
                            if ( response.body().getData().getNext_page_url() != null){
                                getRentalCarsByBranchFromServer(page+1);
                            }else {
                                populateAllRentalCars();
                            }

                        } else {
                            // A non-success status on any page ends the paging here, and populate
                            // is not called on this path.
                            Helper.showCommonDialog(getActivity(), response.body().getMessage());
                        }
                    } else
                        Helper.showCommonDialog(getActivity(), getString(R.string.Server_Error));
                } else if (response.message() != null) Helper.showCommonDialog(getActivity(), response.message());


            }

            @Override
            public void onFailure(Call<GetRentalCarsByBranch> call, Throwable t) {
                progressLayout.setVisibility(View.GONE);
                Log.e(TAG, "onFailure : Get Top Requested Cars : Message : " + t.getMessage() + " \n LocalizedMessage : " + t.getLocalizedMessage());
                // A failure on a later page still shows the pages appended before it.
                populateAllRentalCars();
            }
        });
    }

    /**
     * Part of HomeActivity.HomeActionListener, registered in onCreateView. It pops the most recent
     * back stack entry.
     */
    @Override
    public void onBackPress() {
        Log.d(TAG,"BackPress");
        getActivity().getSupportFragmentManager().popBackStack();


    }

    /**
     * Left empty, because this screen takes no media.
     */
    @Override
    public void mediaSelected(Bitmap bitmap) {

    }
}

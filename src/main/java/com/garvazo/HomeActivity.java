/*
 * Runs the main signed-in screen: a start-side drawer menu and a custom toolbar sit over a content
 * frame, and screens are swapped into that frame as fragments. onCreate binds the views, starts
 * the payment-options request, registers a broadcast receiver, applies the saved language, adds
 * the home fragment at the base of the stack and may push Settings straight away. onResume
 * refreshes the drawer header, rebuilds the menu and re-sends the push token. Fragments plug in
 * through HomeActionListener to receive picked or captured bitmaps and back presses, and they
 * drive the toolbar through setTitle. Shared data lives in the AppController singleton,
 * AppSettings and static fields of Constants.
 */
package com.garvazo;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.garvazo.adapter.MainMenuAdapter;
import com.garvazo.api.ApiClient;
import com.garvazo.api.models.CommonResponse;
import com.garvazo.api.models.GetCountryListResponse;
import com.garvazo.api.models.GetPaymentOptionsResponse;
import com.garvazo.db.AppSettings;
import com.garvazo.dialogs.ExitConfirmDialog;
import com.garvazo.fcm.MyFirebaseInstanceIDService;
import com.garvazo.fragments.BillsFragment;
import com.garvazo.fragments.ContractsFragment;
import com.garvazo.fragments.HelpFragment;
import com.garvazo.fragments.HomeFragment;
import com.garvazo.fragments.MyAccountFragment;
import com.garvazo.fragments.MyRidesFragment;
import com.garvazo.fragments.SavedPlacesFragment;
import com.garvazo.fragments.SettingsFragment;
import com.garvazo.fragments.WalletFragment;
import com.garvazo.models.Country;
import com.garvazo.models.Customer;
import com.garvazo.models.Menu;
import com.garvazo.models.MenuModel;
import com.garvazo.models.PaymentOption;
import com.garvazo.models.Trip;
import com.garvazo.models.TripStatus;
import com.garvazo.utils.CircleTransform;
import com.garvazo.utils.Constants;
import com.garvazo.utils.Helper;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends AppCompatActivity implements AdapterView.OnItemClickListener{

    public final String TAG = " --Safwa-- "+HomeActivity.class.getSimpleName();

    @BindView(R.id.imgMenu)
    ImageView imgMenu;
    @BindView(R.id.imgProfilePic)
    ImageView imgProfilePic;
    @BindView(R.id.txtName)
    TextView txtName;
    @BindView(R.id.menuListView)
    ListView menuListView;
    @BindView(R.id.contentView)
    FrameLayout contentView;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.txtRating)
    TextView txtRating;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.imgBack)
    ImageView imgBack;

    /**
     * Saved language read from AppSettings in onCreate and passed to Helper.setLocale.
     */
    String language;
    @BindView(R.id.rlToolBar)
    RelativeLayout rlToolBar;

    /**
     * Replaced by a new adapter on every onResume through refreshMenuAdapter.
     */
    MainMenuAdapter mainMenuAdapter;
    @BindView(R.id.menuLayout)
    LinearLayout menuLayout;
    @BindView(R.id.progressLayout)
    LinearLayout progressLayout;
    @BindView(R.id.imgStatus)
    ImageView imgStatus;

    Intent mLocationServiceIntent;

    ExitConfirmDialog exitConfirmDialog;

    /**
     * Kept in a field so onDestroy can unregister the same instance that onCreate registered.
     */
    private BroadcastReceiver broadcastReceiver;

    /**
     * Rebuilt on every onResume. The list position of each entry is what onItemClick switches on.
     */
    ArrayList<MenuModel> mainMenuList;

    /**
     * Single slot: the last fragment to call setHomeActionListener receives every bitmap result
     * and every back press forwarded from this activity.
     */
    protected HomeActionListener homeActionListener;
    public interface HomeActionListener{
        void mediaSelected(Bitmap bitmap);
        void onBackPress();
    }

    public void setHomeActionListener(HomeActionListener homeActionListener){
        this.homeActionListener = homeActionListener;
    }


    /**
     * Single slot like homeActionListener; a later setJobActionListener call replaces the earlier
     * listener.
     */
    protected JobActionListener jobActionListener;
    public interface JobActionListener{
        void LocationUpdated();
    }

    public void setJobActionListener(JobActionListener jobActionListener){
        this.jobActionListener = jobActionListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        Log.d(TAG, "onCreate");

        // Must run after setContentView and before any bound view is used, such as menuListView a
        // few lines below.
        ButterKnife.bind(this);
        AppController.getInstance().hideKeyboard(this);

        // The instance is not stored, so any effect comes from its constructor alone.
        new MyFirebaseInstanceIDService(this);

        // Turns crash collection on and sends any reports queued from earlier runs.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        FirebaseCrashlytics.getInstance().sendUnsentReports();

        // Runs asynchronously. AppController keeps its previous payment methods until the response
        // arrives.
        getPaymentMethods();

        broadcastReceiver = createBroadcastReceiver();
        // The filter's action is the app's own package name, so the receiver only gets intents
        // sent with that exact action string. onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(getPackageName());
        registerReceiver(broadcastReceiver, intentFilter);

        // Applied before the home fragment is added and before onResume loads the menu strings.
        language = AppSettings.getInstance(this).getLanguage();
        Helper.setLocale(this,language);

        menuListView.setOnItemClickListener(this);

        // Registered before the first fragment transaction, so its entry counter sees every later
        // change to the back stack.
        addPopBackStackListener();

        // When permission is missing, checkLocationPermission sends the request, and
        // startLocationService then runs from onRequestPermissionsResult if it is granted.
        if(checkLocationPermission()){
            startLocationService();
        }

        // The home fragment is added without a back-stack entry, so it stays as the base. With it
        // alone, the back-stack count is 0 and back shows the exit dialog.
        toHomeFragment();

        if(getIntent()!=null){
            // LanguageChange=true pushes Settings over home, so the user lands on Settings and
            // back returns to home.
            boolean isLanguageChange = getIntent().getBooleanExtra("LanguageChange",false);
            if(isLanguageChange){
                toSettingsFragment();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.d("onResume","Called");
        // Paired with activityPaused in onPause and onDestroy, so AppController can track whether
        // this screen is in front.
        AppController.getInstance().activityResumed();

        // These run on every resume, not only at creation. Menu titles are read again from
        // resources and the push token is re-sent each time.
        populateCustomerInfo();
        populateMenuContent();
        updatePushTokenToServer();

    }

    private void populateCustomerInfo(){
        Customer customer = AppController.getInstance().getCustomer();

        // With no customer or no user, the header keeps whatever it showed before.
        if(customer!=null && customer.getUser()!=null){
            txtName.setText(customer.getUser().getName());
            if (customer.getUser().getProfile_image() != null) {
                // Memory and network caching are both disabled, so a changed profile picture shows
                // on the next resume. The avatar drawable shows while loading and on error, and
                // the image is cropped to a circle.
                Picasso.with(this)
                        .load("https://media.example/storage/app/" + customer.getUser().getProfile_image())
                        .placeholder(R.drawable.avatar)
                        .error(R.drawable.avatar)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .transform(new CircleTransform())
                        .into(imgProfilePic);
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        AppController.getInstance().activityPaused();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reports a pause here as well, so AppController is left in the paused state even if
        // onPause did not run last.
        AppController.getInstance().activityPaused();

        // Guarded because registerReceiver may not have been reached if onCreate failed earlier.
        if(broadcastReceiver!=null) {
            unregisterReceiver(broadcastReceiver);
        }
    }

    @OnClick({R.id.imgMenu,R.id.imgProfilePic,R.id.txtName,R.id.imgBack})
    public void onViewClicked(View view) {
        // The keyboard is hidden before any action so it does not stay over the new screen or the
        // open drawer.
        AppController.getInstance().hideKeyboard(this);

        switch (view.getId()) {
            case R.id.imgMenu:
                openAndCloseDrawer();
                break;
            case R.id.imgProfilePic:
                drawerLayout.closeDrawers();
                toMyAccountFragment();
                break;
            // Tapping the name does the same as tapping the picture: close the drawer, then push
            // My Account.
            case R.id.txtName:
                drawerLayout.closeDrawers();
                toMyAccountFragment();
                break;
            case R.id.imgBack:
                // Routed through onBackPressed, so the toolbar arrow follows the same drawer,
                // back-stack and exit-dialog rules as the system back key.
                onBackPressed();
                break;
        }
    }

    private void showAndHidePageHeader(CharSequence title){
        Log.d(TAG,"Manage Page Header Visibility");
        // All three header views are hidden first. If the fragment manager holds no fragments,
        // they stay hidden.
        imgMenu.setVisibility(View.GONE);
        imgBack.setVisibility(View.GONE);
        txtTitle.setVisibility(View.GONE);

        FragmentManager fragmentManager = getSupportFragmentManager();
        if(fragmentManager!=null && fragmentManager.getFragments()!=null && fragmentManager.getFragments().size()>0) {
            // The last entry in getFragments() is taken as the visible screen, so this relies on
            // the manager listing fragments in the order they were added.
            Fragment currentFragment = fragmentManager.getFragments().get(fragmentManager.getFragments().size() - 1);
            // Home gets a gray bar with a black menu icon and no title. Any other screen gets a
            // yellow bar and a back arrow. For example, setTitle(null) from a non-home fragment
            // shows the arrow but no title.
            if (currentFragment instanceof HomeFragment) {
                rlToolBar.setBackgroundColor(getResources().getColor(R.color.gray_home_bg));
                ImageViewCompat.setImageTintList(imgMenu, ColorStateList.valueOf(getResources().getColor(R.color.black)));
                imgMenu.setVisibility(View.VISIBLE);
                imgBack.setVisibility(View.GONE);
                txtTitle.setVisibility(View.GONE);
            } else {
                imgMenu.setVisibility(View.GONE);
                rlToolBar.setBackgroundColor(getResources().getColor(R.color.yellow));
                // The white tint only shows if the menu icon is made visible again while a
                // non-home fragment is on top.
                ImageViewCompat.setImageTintList(imgMenu, ColorStateList.valueOf(getResources().getColor(R.color.white)));
                imgBack.setVisibility(View.VISIBLE);
                if (title != null) {
                    txtTitle.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Toggles the start-side drawer.
     */
    private void openAndCloseDrawer(){
        if(drawerLayout.isDrawerOpen(Gravity.START)){
            drawerLayout.closeDrawers();
        }else{
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    private void populateMenuContent(){
        // onItemClick matches the clicked position against the Menu constants, so the order of
        // these adds and those constants must agree. Moving an entry here without changing Menu
        // opens the wrong screen.
        mainMenuList = new ArrayList<>();
        mainMenuList.add(new MenuModel(getResources().getString(R.string.My_rides),R.drawable.menu_my_rides));
        mainMenuList.add(new MenuModel(getResources().getString(R.string.Contracts),R.drawable.menu_contracts));
        mainMenuList.add(new MenuModel(getResources().getString(R.string.Bills),R.drawable.menu_bills));
        mainMenuList.add(new MenuModel(getResources().getString(R.string.Saved_places),R.drawable.menu_saved_places));
        mainMenuList.add(new MenuModel(getResources().getString(R.string.Wallet),R.drawable.menu_wallet));
        mainMenuList.add(new MenuModel(getResources().getString(R.string.Settings),R.drawable.menu_settings));
        mainMenuList.add(new MenuModel(getResources().getString(R.string.Help),R.drawable.menu_help));
        refreshMenuAdapter();

    }

    private void refreshMenuAdapter(){
        // A fresh adapter is built on each refresh instead of updating the old one, so the new
        // list and its strings are always used.
        mainMenuAdapter = new MainMenuAdapter(this,mainMenuList);
        menuListView.setAdapter(mainMenuAdapter);
        mainMenuAdapter.notifyDataSetChanged();
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The drawer is closed before navigating. A position matching no Menu constant only closes
        // the drawer.
        drawerLayout.closeDrawers();
        switch (position){
            case Menu.MyRides:
                toMyRidesFragment();
                break;
            case Menu.Contracts:
                toContractsFragment();
                break;
            case Menu.Bills:
                toBillsFragment();
                break;
            case Menu.SavedPlaces:
                toSavedPlacesFragment();
                break;
            case Menu.Wallet:
                toWalletFragment();
                break;
            case Menu.Settings:
                toSettingsFragment();
                break;
            case Menu.Help:
                toHelpFragment();
                break;
        }
    }

    private void addPopBackStackListener(){
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            // Holds the back-stack count from the previous callback and starts at 0, so the first
            // push is never taken for a pop. Example: going from 2 entries to 1 sets popped to
            // true, while going from 1 to 2 leaves it false.
            int entries = 0;

            @Override
            public void onBackStackChanged() {
                // After a pop, the last fragment gets onResume called by hand, but only if it is
                // already resumed; a new screen has had its own onResume.
                FragmentManager fragmentManager = getSupportFragmentManager();
                // The count is read and stored on every callback, including pushes, so the next
                // comparison is always against the latest size.
                boolean popped = fragmentManager.getBackStackEntryCount() < entries;
                entries = fragmentManager.getBackStackEntryCount();
                if(popped && fragmentManager.getFragments()!=null && fragmentManager.getFragments().size()>0) {
                    // As in showAndHidePageHeader, the last element of getFragments() is taken as
                    // the screen now on top.
                    Fragment previousFragment = fragmentManager.getFragments().get(fragmentManager.getFragments().size() - 1);
                    Log.d(TAG,"onBackStackChanged : Previous Page: "+previousFragment.getClass().getName());
                    if(previousFragment.isResumed()){
                        previousFragment.onResume();
                    }

                }
            }
        });
    }

    private void toHomeFragment(){
        HomeFragment homeFragment = new HomeFragment();
        // Uses add with no back-stack entry and a plain commit, because this runs only from
        // onCreate, before any state is saved.
        getSupportFragmentManager().beginTransaction().add(R.id.contentView,homeFragment).commit();
    }

    private void toSettingsFragment(){
        SettingsFragment settingsFragment = new SettingsFragment();
        // replace plus addToBackStack(null) lets back restore the previous screen.
        // commitAllowingStateLoss lets the call go through after state is saved, at the cost of
        // the transaction being lost if the activity is then recreated. Each call pushes a new
        // instance, so repeated taps stack duplicate entries.
        getSupportFragmentManager().beginTransaction().replace(R.id.contentView,settingsFragment)
                .addToBackStack(null).commitAllowingStateLoss();
    }

    private void toMyAccountFragment(){
        // Reached from the drawer header, either the picture or the name. It uses the same push
        // pattern as toSettingsFragment.
        MyAccountFragment myAccountFragment = new MyAccountFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.contentView,myAccountFragment)
                .addToBackStack(null).commitAllowingStateLoss();
    }

    private void toBillsFragment(){
        // Drawer-menu destination; it uses the same push pattern as toSettingsFragment.
        BillsFragment billsFragment = new BillsFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.contentView,billsFragment)
                .addToBackStack(null).commitAllowingStateLoss();
    }

    private void toContractsFragment(){
        // Drawer-menu destination; it uses the same push pattern as toSettingsFragment.
        ContractsFragment contractsFragment=new ContractsFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.contentView,contractsFragment)
                .addToBackStack(null).commitAllowingStateLoss();
    }

    private void toHelpFragment(){
        // Drawer-menu destination; it uses the same push pattern as toSettingsFragment.
        HelpFragment helpFragment=new HelpFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.contentView,helpFragment)
                .addToBackStack(null).commitAllowingStateLoss();
    }

    private void toMyRidesFragment(){
        // Drawer-menu destination; it uses the same push pattern as toSettingsFragment.
        MyRidesFragment myRidesFragment = new MyRidesFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.contentView,myRidesFragment)
                .addToBackStack(null).commitAllowingStateLoss();
    }

    private void toSavedPlacesFragment(){
        // Drawer-menu destination; it uses the same push pattern as toSettingsFragment.
        SavedPlacesFragment savedPlacesFragment = new SavedPlacesFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.contentView,savedPlacesFragment)
                .addToBackStack(null).commitAllowingStateLoss();
    }

    private void toWalletFragment(){
        // Drawer-menu destination; it uses the same push pattern as toSettingsFragment.
        WalletFragment walletFragment = new WalletFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.contentView,walletFragment)
                .addToBackStack(null).commitAllowingStateLoss();
    }

    private BroadcastReceiver createBroadcastReceiver(){
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

            }
        };
    }


    /**
     * Called from onCreate when fine location is already granted, and from
     * onRequestPermissionsResult once it is granted.
     */
    public void startLocationService(){

    }

    public void stopLocationService(){

    }
    /**
     * Returns true only when fine location is already granted. Otherwise it requests fine and
     * coarse location under LOCATION_REQUEST_CODE and returns false. The answer arrives in
     * onRequestPermissionsResult.
     */
    private boolean checkLocationPermission(){
        if (ActivityCompat.checkSelfPermission(HomeActivity.this,Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION},Constants.LOCATION_REQUEST_CODE);
            return false;
        }else{
            return true;
        }

    }



    @Override
    public void setTitle(CharSequence title) {
        // Overridden so that any setTitle call from a fragment also updates the custom toolbar
        // text and visibility. A null title leaves the old text in place, but
        // showAndHidePageHeader then keeps it hidden.
        super.setTitle(title);
        if(title!=null){
            txtTitle.setText(title);
        }
        showAndHidePageHeader(title);
    }

    @Override
    public void onBackPressed() {
        // The drawer is checked first, so back with the drawer open only closes it.
        if(drawerLayout.isDrawerOpen(menuLayout)){
            drawerLayout.closeDrawer(menuLayout);
        }else{
            FragmentManager fragmentManager = getSupportFragmentManager();
            if(fragmentManager!=null && fragmentManager.getBackStackEntryCount()!=0){
                // With entries on the back stack, this method pops nothing itself. The registered
                // listener decides what back does. With only the base home fragment, a new exit
                // dialog is shown instead.
                homeActionListener.onBackPress();
            }else{
                new ExitConfirmDialog(this).show();
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG,"onActivityResult");

        // Every branch is wrapped, so a decode or path failure is logged rather than crashing the
        // activity. Results other than RESULT_OK fall through and are ignored.
        try {
            // Capture Photo request
            if (requestCode == Constants.CAPTURE_IMAGE_PHOTO_REQUEST_CODE && resultCode == RESULT_OK) {

                // The capture branch reads the image file at Constants.imagePath. The bitmap goes
                // to the listener only if the file exists and decoding and rotation give a
                // non-null bitmap.
                File file = new File(Constants.imagePath);
                if (file.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(Constants.imagePath);
                    bitmap = Helper.rotateImageIfRequired(this, bitmap, Constants.imagePath);
                    if (bitmap != null) {
                        if(homeActionListener!=null){
                            homeActionListener.mediaSelected(bitmap);
                        }
                    }
                }
            } else if (requestCode == Constants.ATTATCH_IMAGE_PHOTO_REQUEST_CODE && resultCode == RESULT_OK) {

                if (data.getData() != null) {
                    // The returned Uri and the path resolved from it are stored in static
                    // Constants fields, replacing earlier values. Every later reader of
                    // Constants.imagePath sees this attachment.
                    Constants.imageUri = data.getData();
                    Constants.imagePath = Helper.getPath(this, Constants.imageUri);
                    File file = new File(Constants.imagePath);

                    if (file.exists()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(Constants.imagePath);
                        bitmap = Helper.rotateImageIfRequired(this, bitmap, Constants.imagePath);
                        if (bitmap != null) {
                            if(homeActionListener!=null){
                                homeActionListener.mediaSelected(bitmap);
                            }
                        }
                    }
                }

            } else if (requestCode == Constants.PAYMENT_REQUEST_CODE && resultCode == RESULT_OK) {
                // Payment results are passed on unchanged to the last fragment in getFragments(),
                // so the screen on top must be the one that started the request. The other
                // forwarded request code is handled the same way.
                int size = getSupportFragmentManager().getFragments().size();
                Fragment currentFragment = getSupportFragmentManager().getFragments().get(size - 1);

                currentFragment.onActivityResult(requestCode,resultCode,data);
            }else if(requestCode == 242 && resultCode == RESULT_OK){
                int size = getSupportFragmentManager().getFragments().size();
                Fragment currentFragment = getSupportFragmentManager().getFragments().get(size - 1);

                currentFragment.onActivityResult(requestCode,resultCode,data);
            }

        } catch (Exception e) {
            Log.e(TAG,"onActivityResult:: Exception : "+e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the answers to requests made through fragments back to them.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The answer is read from grantResults, so a denial is not asked again.
        if (requestCode == Constants.LOCATION_REQUEST_CODE) {
            // Only the first result is checked. That is fine location, because it is first in the
            // array sent by checkLocationPermission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocationService();
            }
        }
    }

    private void updatePushTokenToServer(){
        // Both values come from AppSettings. The call is skipped if either is null, and the
        // platform is always sent as "android".
        final String accessToken = AppSettings.getInstance(HomeActivity.this).getStringValue("UserToken");
        String pushToken = AppSettings.getInstance(HomeActivity.this).getStringValue("PushToken");
        if(accessToken!=null && pushToken!=null) {
            ApiClient.updatePushToken(accessToken, pushToken, "android").enqueue(new Callback<CommonResponse>() {
                @Override
                public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {

                    // The outcome is only logged. A failure is not retried here, but the next
                    // onResume sends the token again.
                    if (response != null && response.code() == Constants.ApiSuccess) {
                        Log.d(TAG, "Push Token Updated to server");
                    }
                }

                @Override
                public void onFailure(Call<CommonResponse> call, Throwable t) {
                    Log.e(TAG, "onFailure : Update Push Token  : Message : " + t.getMessage()+" \n LocalizedMessage : "+t.getLocalizedMessage());
                }
            });
        }
    }

    private void getPaymentMethods(){
        String accessToken = AppSettings.getInstance(this).getStringValue("UserToken");
        if(accessToken!=null){
            ApiClient.getPaymentMethods(accessToken).enqueue(new Callback<GetPaymentOptionsResponse>() {
                @Override
                public void onResponse(Call<GetPaymentOptionsResponse> call, Response<GetPaymentOptionsResponse> response) {
                    // Here the HTTP status code is compared with Constants.ApiSuccess, while
                    // getCountryListFromServer compares the body's status_code with it.
                    if(response!=null && response.code() == Constants.ApiSuccess){
                        ArrayList<PaymentOption> userPaymentOptions = null;

                        // When the body has no data, null is stored, replacing any payment methods
                        // AppController held. On network failure, the previous value is left
                        // untouched.
                        if(response.body().getData()!=null){
                            userPaymentOptions = response.body().getData().getUser_payment_options();
                        }
                        AppController.getInstance().setPaymentMethods(userPaymentOptions);
                    }
                }

                @Override
                public void onFailure(Call<GetPaymentOptionsResponse> call, Throwable t) {

                }
            });
        }

    }

    private void toLoginActivity(){
        Intent login = new Intent(HomeActivity.this,LoginActivity.class);
        // finish() removes this activity, so back from login does not return to it.
        startActivity(login);
        finish();
    }



    private void getCountryListFromServer(){
        // Fetches only when the cached country list is null or empty and the device is online, so
        // a filled cache is never refreshed by this method.
        if((AppController.getInstance().getCountries()==null || AppController.getInstance().getCountries().size()==0)
                && Helper.isOnline(this)){
            Log.d(TAG,"Getting Country List From Server....");
            ApiClient.getCountryList().enqueue(new Callback<GetCountryListResponse>() {
                @Override
                public void onResponse(Call<GetCountryListResponse> call, Response<GetCountryListResponse> response) {
                    // Requires HTTP success, a non-null body and a body status_code equal to
                    // Constants.ApiSuccess before replacing the cached list in AppController.
                    if(response!=null && response.isSuccessful() && response.body()!=null &&  response.body().getStatus_code() == Constants.ApiSuccess){
                        ArrayList<Country> countries = response.body().getData().getCountries();
                        AppController.getInstance().setCountries(countries);
                    }
                }

                @Override
                public void onFailure(Call<GetCountryListResponse> call, Throwable t) {
                    Log.e(TAG, "onFailure : Get Country List : Message : " + t.getMessage()+" \n LocalizedMessage : "+t.getLocalizedMessage());
                }
            });
        }
    }

    private void getDriverDetailsFromServer(){
    }

    // statuses 3, 9, 10 and 11 mark a trip that is no longer active
    private boolean isActiveTrip(Trip trip){
        // A null trip or null details counts as not active. Any status other than the four listed
        // counts as active.
        if(trip!=null && trip.getDetails()!=null && trip.getDetails().getStatus()!=TripStatus.NoDriverAvailable &&
                trip.getDetails().getStatus()!=TripStatus.CustomerCancelled &&
                trip.getDetails().getStatus()!=TripStatus.DriverCancelled &&
                trip.getDetails().getStatus()!=TripStatus.MoneyCollected){
            return true;
        }else{
            return false;
        }
    }

}

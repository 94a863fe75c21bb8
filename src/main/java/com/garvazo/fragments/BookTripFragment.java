/*
 * Runs a ride-booking screen over a map: the user pans the map to set a pickup point and then a
 * dropoff point, confirms the route, chooses a service category, payment option and coupon, and
 * requests a trip. After that it shows the trip's driver, car and status, then a rating panel, and
 * a card checkout when payment is due. One int, bottomViewStatus, picks the bottom panel that
 * manageBottomLayout shows; clicks, back presses and server replies change it and then call
 * manageBottomLayout again. The trip lives in AppController and is overwritten by server fetches,
 * local broadcasts, cancels, ratings and payment results before the views are redrawn from it.
 * Map, socket, EventBus and broadcast hookups are made in onCreateView and undone in
 * onDestroyView.
 */
package com.garvazo.fragments;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.oppwa.mobile.connect.checkout.meta.CheckoutSettings;
import com.oppwa.mobile.connect.checkout.meta.CheckoutSkipCVVMode;
import com.oppwa.mobile.connect.exception.PaymentError;
import com.oppwa.mobile.connect.provider.Connect;
import com.oppwa.mobile.connect.provider.Transaction;
import com.garvazo.AppController;
import com.garvazo.HomeActivity;
import com.garvazo.LoginActivity;
import com.garvazo.R;
import com.garvazo.adapter.PaymentOptionsAdapter;
import com.garvazo.adapter.ServiceCategoryAdapter;
import com.garvazo.api.ApiClient;
import com.garvazo.api.models.CommonResponse;
import com.garvazo.api.models.GetCouponDetailsResponse;
import com.garvazo.api.models.GetDirectionResponse;
import com.garvazo.api.models.GetPaymentOptionsResponse;
import com.garvazo.api.models.GetServiceCategoryResponse;
import com.garvazo.api.models.GetTokenResponse;
import com.garvazo.api.models.RequestTripResponse;
import com.garvazo.api.models.SetDefaultPaymentOptionResponse;
import com.garvazo.db.AppSettings;
import com.garvazo.dialogs.CancelTripDialog;
import com.garvazo.listener.TripActionListener;
import com.garvazo.models.Category;
import com.garvazo.models.Customer;
import com.garvazo.models.GoogleDirection;
import com.garvazo.models.Msg;
import com.garvazo.models.PaymentOption;
import com.garvazo.models.PromoCode;
import com.garvazo.models.Trip;
import com.garvazo.models.TripStatus;
import com.garvazo.receiver.CheckoutBroadcastReceiver;
import com.garvazo.utils.CircleTransform;
import com.garvazo.utils.Constants;
import com.garvazo.utils.GPSTracker;
import com.garvazo.utils.Helper;
import com.squareup.picasso.Picasso;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the map-ready callback, both camera listeners, and the listener for HomeActivity's job
 * and home actions and for trip actions such as status changes and cancels. Retrofit callbacks
 * from the ApiClient calls run on the main thread, so they update views directly.
 */
public class BookTripFragment extends Fragment implements OnMapReadyCallback, GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveListener, HomeActivity.JobActionListener, HomeActivity.HomeActionListener, TripActionListener {

    public final String TAG = " --Safwa-- " + BookTripFragment.class.getSimpleName();

    /**
     * Values for bottomViewStatus. 1 to 3 are the address steps, walked in order by the confirm
     * buttons; 4 is the request panel; 5 to 7 are sub-panels opened from it, and
     * getPreviousBottomStatus sends each of them back to 4.
     */
    private static final int CHOOSE_PICKUP = 1;
    private static final int CHOOSE_DROPOFF = 2;
    private static final int CONFIRM_ADDRESS = 3;
    private static final int REQUEST_TRIP = 4;
    private static final int CHOOSE_SERVICE_CATEGORY = 5;
    private static final int APPLY_PROMO_CODE = 6;
    private static final int CHOOSE_PAYMENT_METHOD = 7;


    /**
     * Found with findViewById rather than bound. MapView does not follow the fragment lifecycle by
     * itself, so onCreate, onResume, onPause, onLowMemory and onDestroy are forwarded to it by
     * hand below.
     */
    MapView mMapView;

    /**
     * These five bottom panels are set to GONE by hideAllBottomViews, directly or through
     * hideTripViews, before the panel for the current step or trip is shown.
     */
    @BindView(R.id.vwRequestTrip)
    View vwRequestTrip;
    @BindView(R.id.vwCurrentTrip)
    View vwCurrentTrip;
    @BindView(R.id.vwChooseAddress)
    View vwChooseAddress;
    @BindView(R.id.vwApplyPromo)
    View vwApplyPromo;
    @BindView(R.id.vwRateDriver)
    View vwRateDriver;


//        Edittext
    @BindView(R.id.edtTxtPromoCode)
    EditText edtTxtPromoCode;
    @BindView(R.id.edtTxtRateComment)
    EditText edtTxtRateComment;


    @BindView(R.id.edtTxtNote)
    EditText edtTxtNote;


    //    TextViews
    @BindView(R.id.txtCurrency)
    TextView txtCurrency;
    @BindView(R.id.txtPickupAddress)
    TextView txtPickupAddress;
    @BindView(R.id.txtDropoffAddress)
    TextView txtDropoffAddress;
    @BindView(R.id.txtCategoryName)
    TextView txtCategoryName;
    @BindView(R.id.txtEstimatedAmount)
    TextView txtEstimatedAmount;
    @BindView(R.id.txtEstimatedTime)
    TextView txtEstimatedTime;
    @BindView(R.id.txtDiscountDetails)
    TextView txtDiscountDetails;
    @BindView(R.id.txtPromoCode)
    TextView txtPromoCode;

    @BindView(R.id.txtTripDistance)
    TextView txtTripDistance;
    @BindView(R.id.txtTripTime)
    TextView txtTripTime;

    @BindView(R.id.txtCarPlateNumber)
    TextView txtCarPlateNumber;

    @BindView(R.id.imgDriverPic)
    ImageView imgDriverPic;

    @BindView(R.id.txtDriverName)
    TextView txtDriverName;
    @BindView(R.id.txtDriverRating)
    TextView txtDriverRating;

    @BindView(R.id.txtCarName)
    TextView txtCarName;
    @BindView(R.id.txtCarColor)
    TextView txtCarColor;
    @BindView(R.id.txtTripCost)
    TextView txtTripCost;
    @BindView(R.id.txtTripPatmentType)
    TextView txtTripPatmentType;
    @BindView(R.id.txtGoingTo)
    TextView txtGoingTo;

    @BindView(R.id.txtTripStatus)
    TextView txtTripStatus;
    @BindView(R.id.txtCancelJobRequest)
    TextView txtCancelJobRequest;

    @BindView(R.id.btnConfirmPickup)
    Button btnConfirmPickup;
    @BindView(R.id.btnConfirmDropoff)
    Button btnConfirmDropoff;
    @BindView(R.id.btnConfirmAddress)
    Button btnConfirmAddress;

    @BindView(R.id.btnApplyCode)
    Button btnApplyCode;

    @BindView(R.id.rvServiceCategories)
    RecyclerView rvServiceCategories;
    @BindView(R.id.rvPaymentMethods)
    RecyclerView rvPaymentMethods;

    @BindView(R.id.progressLayout)
    LinearLayout progressLayout;
    @BindView(R.id.llBottomView)
    LinearLayout llBottomView;
    @BindView(R.id.llDropoff)
    LinearLayout llDropoff;  // to hide dropoff address
    @BindView(R.id.llHiddenTripDetails)
    LinearLayout llHiddenTripDetails;

    @BindView(R.id.imgReCenter)
    ImageView imgReCenter;
    @BindView(R.id.imgCenter)
    ImageView imgCenter;
    @BindView(R.id.imgCatgoryLogo)
    ImageView imgCatgoryLogo;

    @BindView(R.id.rlRequestTripProgressBar)
    RelativeLayout rlRequestTripProgressBar;

    /**
     * Five rating buttons. updateRatingView greys only the one tapped, not every star up to it.
     */
    @BindView(R.id.imgRate1)
    ImageView imgRate1;
    @BindView(R.id.imgRate2)
    ImageView imgRate2;
    @BindView(R.id.imgRate3)
    ImageView imgRate3;
    @BindView(R.id.imgRate4)
    ImageView imgRate4;
    @BindView(R.id.imgRate5)
    ImageView imgRate5;

    Vibrator vibrate;
    MediaPlayer mp;


    /**
     * Current bottom step, one of the constants above. It is reset to CHOOSE_PICKUP in
     * onCreateView, after a rating reply, after a successful cancel, and when a trip ends without
     * a ride while the request step is showing.
     */
    private int bottomViewStatus = CHOOSE_PICKUP;
    /**
     * Markers are added on first use and then moved with setPosition. clearMap nulls the user,
     * pickup and dropoff markers after wiping the map, so the next update adds them again.
     */
    private Marker mCurrentLocationMarker = null;
    private Marker pickupMarker = null;
    private Marker dropoffMarker = null;
    private Marker driverMarker = null;
    /**
     * Street-level zoom used when recentring on the user and for the first camera jump in
     * updateMap.
     */
    float mapZoomLevel = 17;

    GoogleMap googleMap;
    /**
     * Last route reply from getDirectionFromServer; drawDirectionPolyline draws the overview line
     * of its first route.
     */
    GoogleDirection direction;

    Customer customer;
    Location currentLocation;

    /**
     * Local copy of the trip. Most paths reload it from AppController before use, and
     * tripStatusUpdated compares the two copies to detect a change in trip id or status.
     */
    Trip currentTrip;

    /**
     * Stars sent by btnRateDriver. It starts at 5, so a rating panel left untouched sends 5.
     */
    int rating = 5 ;

    private CameraUpdate mCameraUpdate;
    /**
     * Marker icons decoded once by createMarkerBitmap. driverBitmap is the exception: it is
     * decoded on the first driver position update.
     */
    Bitmap meBitmap, pickupBitmap, dropoffBitmap, branchBitmap, driverBitmap;

    /**
     * Set from the map centre in onCameraIdle during the matching picking step. Routes, categories
     * and trip requests each need both points and return early while either is null.
     */
    LatLng pickupLocation;
    LatLng dropoffLocation;

    /**
     * Checkout id for the payment gateway, mirrored in AppController so that an existing id is
     * reused instead of a new one being generated.
     */
    String checkoutID;

    GPSTracker gpsTracker;

    /**
     * Payment options, read from AppController. A null list there is what triggers a fetch; an
     * empty list counts as loaded.
     */
    ArrayList<PaymentOption> paymentMethods = null;
    PaymentOptionsAdapter paymentMethodAdapter;
    PaymentOption selectedPaymentMethod;

    /**
     * Categories for the confirmed route. Null means not fetched; an empty list counts as fetched
     * and is not requested again until btnConfirmAddress drops it.
     */
    ArrayList<Category> serviceCategories;
    ServiceCategoryAdapter serviceCategoryAdapter;
    Category selectedCategory;

    /**
     * Read when the fragment is built and read again before each category fetch, so a fetch uses
     * AppController's current requested service.
     */
    int serviceType = AppController.getInstance().getRequestedService();

    /**
     * Builds the view in this order: bind views, register for events, load payments and
     * categories, pick up the customer and GPS, attach socket listeners, start the map, load the
     * coupon. The map arrives later through onMapReady.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_book_trip, container, false);
        ButterKnife.bind(this, view);

        Log.d(TAG, "onCreateView()");
        // Each new view starts again at the pickup step, whatever step the fragment was in before.
        bottomViewStatus = CHOOSE_PICKUP;
        // Paired with the unregisters in onDestroyView, so a view made again registers once more.
        EventBus.getDefault().register(this);
        // Trip updates broadcast locally under "tripUpdation" reach mMessageReceiver.
        // onDestroyView unregisters it.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver, new IntentFilter("tripUpdation"));
        AppController.getInstance().hideKeyboard(getActivity());
        ((HomeActivity) getActivity()).setJobActionListener(this);
        ((HomeActivity) getActivity()).setHomeActionListener(this);

        // Payment options are loaded early so the payment step can show them at once.
        // populatePaymentMethodsList, reached from here, starts by hiding every bottom panel.
        getPaymentMethodsFromServer();

        // On a first view both points are still null, so this call returns early unless categories
        // are already cached, in which case they are listed again.
        getServiceCategoriesFromServer(serviceType = AppController.getInstance().getRequestedService(), pickupLocation, dropoffLocation);

        rvServiceCategories.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvPaymentMethods.setLayoutManager(new LinearLayoutManager(getActivity()));

        customer = AppController.getInstance().getCustomer();
        gpsTracker = new GPSTracker(getActivity());

        // The socket is shared through AppController. SetUpSocket adds this fragment's listeners
        // to it and connects.
        socket = AppController.getInstance().getSocket();
        // Icons must exist before onMapReady or the camera callbacks add any marker.
        createMarkerBitmap();
        mMapView = view.findViewById(R.id.mapView);
        mMapView.onCreate(savedInstanceState);
        mMapView.onResume(); // needed to get the map to display immediately
        try {
            // Initialises the maps library before the map is requested. A failure is only logged,
            // and the map request still goes ahead.
            MapsInitializer.initialize(getActivity());
        } catch (Exception e) {
            Log.e(TAG, "Exception : " + e.getMessage());
            e.printStackTrace();
        }

        // onMapReady stores the map and centres it on the user. Until then googleMap is null.
        mMapView.getMapAsync(this);
        SetUpSocket();
        // Loads the coupon already on the account. With no stored token it opens the login screen
        // instead.
        getAppliedCoupon();
        return view;

    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d(TAG, "onResume()");

        // Map resume and title run on every return to the screen, not only on first creation.
        getActivity().setTitle(getResources().getString(R.string.Book_Trip));
        mMapView.onResume();
        // When permission is missing, it is requested and false is returned; the grant arrives in
        // onRequestPermissionsResult with LOCATION_REQUEST_CODE.
        if (checkLocationPermission()) {
            updateUserLocation();
        }
        // Reloads the active trip on every resume. Its reply decides between the booking steps and
        // the trip panels.
        getCurrentTripFromServer();


    }

    /**
     * Token sent with "join" on each connect, read from AppSettings in SetUpSocket.
     */
    public String socket_token;
    public Socket socket;

    /**
     * Attaches the socket handlers, then connects. socket.io delivers events on its own thread, so
     * the track handler posts to the UI thread before touching the map.
     */
    private void SetUpSocket() {
        socket_token = AppSettings.getInstance(getActivity()).getStringValue("SocketToken");

        // Incoming "join" events are consumed and ignored.
        socket.on("join", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
            }
        });
        socket.on("connect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Log.d(TAG, "chatapp call: " + "connected to server");
                // Joining on every connect means that a reconnect joins again with the same token.
                socket.emit("join", socket_token);
            }
        });
        socket.on("disconnect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Log.d(TAG, " chatapp call: " + "disconnected from the server");
            }
        });
        socket.on("connect_error", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Log.d(TAG, "chatapp call: " + "connection error");
            }
        });
        socket.on("receive_trip_track", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                // getActivity() must still be non-null when a track event arrives; onDestroyView
                // removes this listener so later events do not reach a detached fragment.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "receive trip track");
                        // The payload is read as a JSONObject with numeric lat and lng. A missing
                        // key is only printed, that coordinate stays at 0, and the marker is still
                        // moved.
                        JSONObject data = (JSONObject) args[0];
                        Location location =new Location("gps");
                        try {
                            location.setLatitude(data.getDouble("lat"));
                            location.setLongitude(data.getDouble("lng"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        updateDriver(location);
                        Log.d(TAG, data.toString());

                    }
                });
            }
        });
        // Connects after every handler is attached, so the first "connect" event already emits
        // "join".
        socket.connect();


    }




    /**
     * One handler for every bound click; ButterKnife routes each listed id here.
     */
    @OnClick({R.id.imgReCenter, R.id.llPickup, R.id.llDropoff, R.id.btnConfirmPickup, R.id.btnConfirmDropoff,
            R.id.btnConfirmAddress, R.id.llSelectedCategory, R.id.llPayment, R.id.llPromocode, R.id.btnRequestTrip,
            R.id.btnApplyCode, R.id.imgCloseApplyCode, R.id.txtCancelJobRequest, R.id.txtCancelTrip, R.id.imgCallDriver,
            R.id.imgShowTripDetails, R.id.llDriverDetails, R.id.imgRate1, R.id.imgRate2, R.id.imgRate3, R.id.imgRate4,
            R.id.imgRate5, R.id.btnRateDriver, R.id.llMessage, R.id.llChat})
    public void onViewClicked(View view) {
        // The keyboard is closed first so no panel opens underneath it.
        AppController.getInstance().hideKeyboard(getActivity());

        switch (view.getId()) {
            // Both cancel links open the same dialog, which reports back through CancelTrip. With
            // no trip there is nothing to cancel, so only the waiting spinner is hidden.
            case R.id.txtCancelTrip:
                if (currentTrip != null) {
                    new CancelTripDialog(getActivity(), this, currentTrip.getDetails().getId()).show();
                } else {
                    rlRequestTripProgressBar.setVisibility(View.GONE);
                }

                break;
            case R.id.txtCancelJobRequest:
                if (currentTrip != null) {
                    new CancelTripDialog(getActivity(), this, currentTrip.getDetails().getId()).show();
                } else {
                    rlRequestTripProgressBar.setVisibility(View.GONE);
                }

                break;

            // Each confirm button advances one step only from its own step and only once its point
            // exists, so a repeated tap or a tap before the map settles does nothing.
            case R.id.btnConfirmPickup:
                if ((pickupLocation != null) && (bottomViewStatus == CHOOSE_PICKUP)) {
                    bottomViewStatus = CHOOSE_DROPOFF;
                    manageBottomLayout();
                }
                break;

            case R.id.btnConfirmDropoff:
                if ((dropoffLocation != null) && (bottomViewStatus == CHOOSE_DROPOFF)) {
                    bottomViewStatus = CONFIRM_ADDRESS;
                    manageBottomLayout();
                }
                break;

            case R.id.btnConfirmAddress:
                if ((pickupLocation != null) && (dropoffLocation != null) && (bottomViewStatus == CONFIRM_ADDRESS)) {
                    // A confirmed route drops the previous route's categories, so its own are fetched.
                    serviceCategories = null;
                    selectedCategory = null;
                    bottomViewStatus = REQUEST_TRIP;
                    manageBottomLayout();
                }
                break;
            case R.id.llDriverDetails:
                manageTripDetailsViewVisibility();
                break;
            case R.id.imgCallDriver:
                // If CALL_PHONE is missing, checkCallPermission asks for it and the call is placed
                // later from onRequestPermissionsResult.
                if (checkCallPermission()) {
                    performCallDriver();
                }

                break;
            case R.id.imgShowTripDetails:
                manageTripDetailsViewVisibility();
                break;
            case R.id.imgReCenter:
                if (checkLocationPermission()) {
                    updateUserLocation();
                }
                break;

            // Promo, category and payment open sub-panels of the request step; imgCloseApplyCode
            // and the back press return to REQUEST_TRIP.
            case R.id.llPromocode:
                bottomViewStatus = APPLY_PROMO_CODE;
                manageBottomLayout();
                break;

            case R.id.imgCloseApplyCode:
                bottomViewStatus = REQUEST_TRIP;
                manageBottomLayout();
                break;

            case R.id.llSelectedCategory:
                bottomViewStatus = CHOOSE_SERVICE_CATEGORY;
                manageBottomLayout();
                break;

            case R.id.llPayment:
                bottomViewStatus = CHOOSE_PAYMENT_METHOD;
                manageBottomLayout();
                break;
            // toChatActivity reads currentTrip's driver directly, so a trip with a driver must be
            // set whenever the chat control can be tapped.
            case R.id.llChat:
                toChatActivity();
                break;


            case R.id.btnRequestTrip:
                performRequestNewTrip();
                break;
            // Each circle stores its own value in rating and greys only itself.
            case R.id.imgRate1:
                updateRatingView(1);
                break;
            case R.id.imgRate2:
                updateRatingView(2);
                break;
            case R.id.imgRate3:
                updateRatingView(3);
                break;
            case R.id.imgRate4:
                updateRatingView(4);
                break;
            case R.id.imgRate5:
                updateRatingView(5);
                break;

            case R.id.btnRateDriver:
                // The comment text is sent as typed; rateDriverForTripToServer turns null into an
                // empty string.
                String comment = edtTxtRateComment.getText().toString();
                if (currentTrip != null && currentTrip.getDetails() != null) {
                    Log.d("rate", "not getting in"+currentTrip.getDetails().getId());

                    // The driver id is held as a string in the trip and converted to an int with
                    // Integer.valueOf for the request.
                    rateDriverForTripToServer(currentTrip.getDetails().getId(), rating, comment , Integer.valueOf(currentTrip.getDriver().getDriver_id()));
                }
                break;
            // One button both applies and removes. With a coupon loaded it removes that coupon;
            // otherwise it applies the typed code, and only if the code has non-blank text.
            case R.id.btnApplyCode:
                if (promoCode != null) {
                    removeAppliedCoupon();
                } else {
                    if (edtTxtPromoCode.getText() != null && edtTxtPromoCode.getText().toString().trim().length() > 0) {
                        applyCouponCode();
                    }
                }
                break;

        }
    }

    /**
     * Chat messages posted on EventBus arrive here on the main thread and are sent to the socket
     * as a "chat" event with recipient, text and trip id. A JSON failure is only printed, and the
     * object is still sent with whatever fields were put.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessaged(Msg msg) {
        JSONObject jsonobj = new JSONObject();
        try {
            jsonobj.put("to", msg.getId());
            jsonobj.put("msg", msg.getMessage());
            jsonobj.put("trip_id", msg.getTripId());
            Log.d("chat eventbus", "emitted");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "chat" + jsonobj.toString());
        socket.emit("chat", jsonobj);
    }

    /**
     * Turns all five circles white, then greys the one that matches starRate. A value outside 1 to
     * 5 leaves them all white but is still stored in rating.
     */
    private void updateRatingView(int starRate) {
        rating = starRate;
        imgRate1.setBackgroundResource(R.drawable.circle_white);
        imgRate2.setBackgroundResource(R.drawable.circle_white);
        imgRate3.setBackgroundResource(R.drawable.circle_white);
        imgRate4.setBackgroundResource(R.drawable.circle_white);
        imgRate5.setBackgroundResource(R.drawable.circle_white);

        switch (rating) {
            case 1:
                imgRate1.setBackgroundResource(R.drawable.circle_gray);
                break;
            case 2:
                imgRate2.setBackgroundResource(R.drawable.circle_gray);
                break;
            case 3:
                imgRate3.setBackgroundResource(R.drawable.circle_gray);
                break;
            case 4:
                imgRate4.setBackgroundResource(R.drawable.circle_gray);
                break;
            case 5:
                imgRate5.setBackgroundResource(R.drawable.circle_gray);
                break;
        }

    }

    /**
     * The number is the phone code followed by the phone, joined as strings; an all-blank result
     * is not dialled. ACTION_CALL starts the call with no dialer step, so CALL_PHONE must already
     * be granted, which onViewClicked checks first.
     */
    private void performCallDriver() {
        if (currentTrip != null && currentTrip.getDriver() != null) {
            String driverPhone = currentTrip.getDriver().getPhone_code() + currentTrip.getDriver().getPhone();
            if (driverPhone != null && driverPhone.trim().length() > 0) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + driverPhone));
                startActivity(intent);
            }
        }
    }

    /**
     * A GONE panel expands; any other visibility collapses, so an INVISIBLE panel is collapsed
     * rather than shown.
     */
    private void manageTripDetailsViewVisibility() {
        if (llHiddenTripDetails.getVisibility() == View.GONE) {
            Helper.expandView(llHiddenTripDetails);
        } else {
            Helper.collapseView(llHiddenTripDetails);
        }
    }

    /**
     * Central redraw. It reloads the trip from AppController and hides every panel. It then shows
     * either the booking panel for bottomViewStatus or, for an active trip, the trip panels.
     * isActiveTrip also clears a stored trip that ended without a ride, so such a trip falls into
     * the booking branch. hideAllBottomViews always returns true, so only the trip test decides
     * the branch.
     */
    private void manageBottomLayout() {
        currentTrip = AppController.getInstance().getCurrentTrip();

        if (hideAllBottomViews() && !isActiveTrip(currentTrip)) {
            Log.d(TAG, "manageBottomLayout()>> No Trip Found");
            // No trip is waiting for a driver here, so the request spinner is hidden.
            rlRequestTripProgressBar.setVisibility(View.GONE);
            switch (bottomViewStatus) {
                case CHOOSE_PICKUP:
                case CHOOSE_DROPOFF:
                case CONFIRM_ADDRESS:
                    vwChooseAddress.setVisibility(View.VISIBLE);
                    populateBottomLayout_Address();
                    break;

                // Request step. With a selected category the details are redrawn at once. With no
                // selection and no cached list the route's categories are fetched, and the reply
                // selects the first one and redraws. With a cached list but no selection nothing
                // is filled in.
                case REQUEST_TRIP:
                    vwRequestTrip.setVisibility(View.VISIBLE);
                    if (selectedCategory == null) {

                        serviceType = AppController.getInstance().getRequestedService();
                        if (serviceCategories == null) {
                            getServiceCategoriesFromServer(serviceType, pickupLocation, dropoffLocation);
                        } else {
                            populateServiceCategoryDetails();
                        }
                    } else {
                        populateServiceCategoryDetails();
                    }


                    break;

                // Shows cached options or fetches them. populatePaymentMethodsList falls back to
                // REQUEST_TRIP when the list is empty.
                case CHOOSE_PAYMENT_METHOD:
                    paymentMethods = AppController.getInstance().getPaymentMethods();
                    if (paymentMethods != null && paymentMethods.size() > 0) {
                        populatePaymentMethodsList();
                    } else {
                        getPaymentMethodsFromServer();
                    }
                    break;

                // The adapter set earlier by populateServiceCategoriesList is kept, so the list
                // only needs to be made visible again.
                case CHOOSE_SERVICE_CATEGORY:
                    rvServiceCategories.setVisibility(View.VISIBLE);
                    break;

                case APPLY_PROMO_CODE:
                    vwApplyPromo.setVisibility(View.VISIBLE);
                    break;
            }

        } else {
            Log.d(TAG, "manageBottomLayout()>> Trip Found, Populating trip View");
            // An active trip overrides any booking step. The step value is kept for when the trip
            // ends.
            populateCurrentTripDetails();
        }

    }

    /**
     * Fills the driver, car and trip fields from AppController's trip, sets the status line and
     * destination by status, then lets manageCurrentTripViews choose the panel. With no stored
     * trip it only hides everything and logs.
     */
    private void populateCurrentTripDetails() {
        currentTrip = AppController.getInstance().getCurrentTrip();
        if (hideAllBottomViews() && currentTrip != null) {
            checkoutID = AppController.getInstance().getCheckoutId();
            Trip.Driver driver = currentTrip.getDriver();
            Trip.Car car = currentTrip.getCar();
            Trip.Details details = currentTrip.getDetails();
            Log.d(TAG, "PopulateCurrentTripDetails()>> Trip ID: " + details.getId() + " ,Trip No: " + details.getTrip_no() + " ,Status: " + details.getStatus());
            if (driver != null) {
                if (driver.getProfile_image() != null) {
                    // The driver photo loads from the media base path plus the stored file name,
                    // cropped round. The avatar shows while loading and on error.
                    Picasso.with(getActivity()).load("https://media.example/storage/app/" + driver.getProfile_image()).placeholder(R.drawable.avatar).error(R.drawable.avatar).transform(new CircleTransform()).into(imgDriverPic);
                }
                txtDriverName.setText(driver.getDriver_name());
                txtDriverRating.setText(driver.getRating());
            }
            if (car != null) {
                txtCarName.setText(car.getCar_name());
                txtCarColor.setText(car.getColor());
                txtCarPlateNumber.setText(car.getRegistration_no());
            }
            if (details != null) {
                txtTripDistance.setText(details.getDistance());
                txtTripTime.setText(" ");
                // The final amount is shown with a fixed SAR suffix, whatever currency the trip
                // used.
                txtTripCost.setText(details.getFinal_amount() + " SAR");
                txtTripPatmentType.setText(details.getPayment_method_name());

                // Pending and New only bring back the request panel. Accepted and arrived show the
                // pickup address, where the driver is heading; started and reached show the
                // dropoff address.
                if (details.getStatus() == TripStatus.Pending || details.getStatus() == TripStatus.New) {
                    vwRequestTrip.setVisibility(View.VISIBLE);
                } else if (details.getStatus() == TripStatus.DriverAccepted) {
                    txtTripStatus.setText(getActivity().getResources().getString(R.string.is_on_the_way));
                    txtGoingTo.setText(details.getFrom_address());
                }
                else if (details.getStatus() == TripStatus.DriverArrived) {
                    txtTripStatus.setText(getActivity().getResources().getString(R.string.is_arrived));
                    txtGoingTo.setText(details.getFrom_address());
                }
                else if (details.getStatus() == TripStatus.TripStarted || details.getStatus() == TripStatus.ReachedDestination) {
                    txtTripStatus.setText(getActivity().getResources().getString(R.string.is_on_the_way));
                    txtGoingTo.setText(details.getTo_address());
                } else if (details.getStatus() == TripStatus.CompletedTrip || details.getStatus() == TripStatus.MoneyCollected) {
                    txtTripStatus.setText(getActivity().getResources().getString(R.string.Completed));
                    txtGoingTo.setText(details.getTo_address());
                } else {
                    txtTripStatus.setText("");
                    txtGoingTo.setText("");
                }

            }
            manageCurrentTripViews();
        } else {
            Log.d(TAG, "ManageCurrentTripViews : No trip found");
        }

    }

    /**
     * Chooses the trip panel by status after hiding the trip views. Waiting statuses show the
     * request panel with its spinner, driver statuses show the trip card, and MoneyCollected shows
     * the rating panel. Statuses that end without a ride go back to booking, stepping back from
     * REQUEST_TRIP to CHOOSE_PICKUP. manageBottomLayout then clears that trip through
     * isActiveTrip, which ends the mutual calls between the two methods.
     */
    private void manageCurrentTripViews() {
        hideTripViews();
        if (currentTrip != null && currentTrip.getDetails() != null) {
            int status = currentTrip.getDetails().getStatus();
            Log.d(TAG, "manageCurrentTripViews()>>  Trip ID: " + currentTrip.getDetails().getId() + " ,Trip No: " + currentTrip.getDetails().getTrip_no() + " ,Status: " + status);

            switch (status) {
                case TripStatus.New:
                    rlRequestTripProgressBar.setVisibility(View.VISIBLE);
                    vwRequestTrip.setVisibility(View.VISIBLE);
                    break;
                case TripStatus.Pending:
                    rlRequestTripProgressBar.setVisibility(View.VISIBLE);
                    vwRequestTrip.setVisibility(View.VISIBLE);
                    break;
                case TripStatus.NoDriverAvailable:
                    if (bottomViewStatus == REQUEST_TRIP) {
                        bottomViewStatus = CHOOSE_PICKUP;
                    }
                    manageBottomLayout();
                    break;
                case TripStatus.DriverAccepted:
                    vwCurrentTrip.setVisibility(View.VISIBLE);
                    break;
                case TripStatus.DriverArrived:
                    vwCurrentTrip.setVisibility(View.VISIBLE);
                    break;

                case TripStatus.TripStarted:
                    vwCurrentTrip.setVisibility(View.VISIBLE);
                    break;
                case TripStatus.ReachedDestination:
                    vwCurrentTrip.setVisibility(View.VISIBLE);
                    break;

                // An unpaid trip (payment_status 0) whose method name matches the card brand,
                // ignoring case, opens checkout. A saved checkout id is reused; otherwise one is
                // generated first and checkout opens from that reply. Any other method, or a trip
                // already paid, only shows the trip card.
                case TripStatus.CompletedTrip:
                    vwCurrentTrip.setVisibility(View.VISIBLE);
                    checkoutID = AppController.getInstance().getCheckoutId();
                    if (currentTrip.getDetails().getPayment_status() == 0 && (currentTrip.getDetails().getPayment_method_name().equalsIgnoreCase("MADA") || currentTrip.getDetails().getPayment_method_name().equalsIgnoreCase("Mada"))) {
                        if (checkoutID == null) {
                            generateCheckoutToken("Mada", AppController.getInstance().getCurrentTrip());
                        } else {
                            toHyperPayMadaPaymentGateway(checkoutID);
                        }
                    }
                    break;
                case TripStatus.MoneyCollected:
                    // Once payment is collected only the rating panel shows; a reply to
                    // btnRateDriver clears the trip.
                    vwRateDriver.setVisibility(View.VISIBLE);
                    break;
                case TripStatus.DriverCancelled:
                case TripStatus.CustomerCancelled:
                    if (bottomViewStatus == REQUEST_TRIP) {
                        bottomViewStatus = CHOOSE_PICKUP;
                    }
                    manageBottomLayout();
                    break;

            }
        } else {
            Log.d(TAG, "ManageCurrentTripViews : No trip found");
        }
    }

    /**
     * Hides only the spinner, the trip card and the rating panel. hideAllBottomViews calls it too.
     */
    private void hideTripViews() {
        rlRequestTripProgressBar.setVisibility(View.GONE);
        vwCurrentTrip.setVisibility(View.GONE);
        vwRateDriver.setVisibility(View.GONE);
    }

    /**
     * Address panel for the three address steps. Each step shows only its own confirm button, and
     * the dropoff row appears from CHOOSE_DROPOFF on. The confirm step also clears the map,
     * redraws both markers, fits the camera to them and asks for the route.
     */
    private void populateBottomLayout_Address() {
        if (bottomViewStatus == CHOOSE_PICKUP || bottomViewStatus == CHOOSE_DROPOFF || bottomViewStatus == CONFIRM_ADDRESS) {
            populateAddressLayout();
            vwChooseAddress.setVisibility(View.VISIBLE);
            llDropoff.setVisibility(View.GONE);
            btnConfirmPickup.setVisibility(View.GONE);
            btnConfirmDropoff.setVisibility(View.GONE);
            btnConfirmAddress.setVisibility(View.GONE);
            if (bottomViewStatus == CHOOSE_PICKUP) {
                btnConfirmPickup.setVisibility(View.VISIBLE);
            } else if (bottomViewStatus == CHOOSE_DROPOFF) {
                llDropoff.setVisibility(View.VISIBLE);
                btnConfirmDropoff.setVisibility(View.VISIBLE);
            } else {
                llDropoff.setVisibility(View.VISIBLE);
                btnConfirmAddress.setVisibility(View.VISIBLE);

                // Clearing first removes any earlier route line and markers, so the redraw below
                // does not stack copies.
                clearMap();
                updatePickupDropoffMarker();
                setGoogleMapBoundZoom(pickupLocation, dropoffLocation);
                if (bottomViewStatus == CONFIRM_ADDRESS && pickupLocation != null && dropoffLocation != null) {
                    // The route reply is stored in direction and drawn on the map.
                    getDirectionFromServer(pickupLocation, dropoffLocation);
                }
            }
        }
    }

    /**
     * Starts the login screen; this fragment stays where it is.
     */
    private void toLoginActivity() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Binds the route's categories to a new adapter on each call. Picking an item selects it and
     * returns to REQUEST_TRIP; a null or empty list skips the list and returns to REQUEST_TRIP at
     * once. It hides every panel first, so the request panel comes back only through the later
     * layout or details pass.
     */
    private void populateServiceCategoriesList() {
        if (hideAllBottomViews()) {
            if ((bottomViewStatus == CHOOSE_SERVICE_CATEGORY)) {
                rvServiceCategories.setVisibility(View.VISIBLE);
            }
            if (serviceCategories != null && serviceCategories.size() > 0) {

                // onCreateView already sets a manager; this covers a list reached without one.
                if (rvServiceCategories.getLayoutManager() == null) {
                    rvServiceCategories.setLayoutManager(new LinearLayoutManager(getActivity()));
                }
                serviceCategoryAdapter = new ServiceCategoryAdapter(getActivity(), serviceCategories);
                rvServiceCategories.invalidate();
                rvServiceCategories.setAdapter(serviceCategoryAdapter);
                serviceCategoryAdapter.notifyDataSetChanged();
                serviceCategoryAdapter.setItemSelectedListener(new ServiceCategoryAdapter.ItemSelectedListener() {
                    @Override
                    public void itemSelected(Category category) {
                        selectedCategory = category;
                        bottomViewStatus = REQUEST_TRIP;
                        manageBottomLayout();
                    }
                });
            } else {
                // An empty list leaves nothing to choose, so the request panel is shown again.
                bottomViewStatus = REQUEST_TRIP;
                manageBottomLayout();
            }
        }

    }

    /**
     * Shows the selected category's name, logo and price range, and does nothing without a
     * selection. The range is the minimum charge and approximate price joined by a dash, e.g. "10
     * - 25". populatePromoCodeDetails may later overwrite it with the discount range.
     */
    private void populateServiceCategoryDetails() {
        Log.d(TAG, "Populating Service Categories");
        if (selectedCategory != null) {
            if ((bottomViewStatus == REQUEST_TRIP)) {
                vwRequestTrip.setVisibility(View.VISIBLE);
            }
            txtCategoryName.setText(selectedCategory.getCategoryName());
            Picasso.with(getActivity()).load("https://media.example/storage/app/" + selectedCategory.getCategoryImage()).placeholder(R.color.light_gray).error(R.color.light_gray).into(imgCatgoryLogo);
            Log.d(TAG, "Category Image URL : https://media.example/storage/app/" + selectedCategory.getCategoryImage());
            // The two prices are joined as the server sent them, with no parsing or currency.
            String amount = selectedCategory.getMinCharge() + " - " + selectedCategory.getApproximatePrice();
            txtEstimatedAmount.setText(amount);
        }
    }

    /**
     * Reads the list from AppController rather than the field, so a fetch must store the list
     * there first, as getPaymentMethodsFromServer does. Selecting an item asks the server to make
     * it the default.
     */
    private void populatePaymentMethodsList() {
        if (hideAllBottomViews()) {
            if ((bottomViewStatus == CHOOSE_PAYMENT_METHOD)) {
                rvPaymentMethods.setVisibility(View.VISIBLE);
            }
            paymentMethods = AppController.getInstance().getPaymentMethods();
            if (paymentMethods != null && paymentMethods.size() > 0) {

                if (rvPaymentMethods.getLayoutManager() == null) {
                    rvPaymentMethods.setLayoutManager(new LinearLayoutManager(getActivity()));
                }
                paymentMethodAdapter = new PaymentOptionsAdapter(getActivity(), paymentMethods);
                rvPaymentMethods.invalidate();
                rvPaymentMethods.setAdapter(paymentMethodAdapter);
                paymentMethodAdapter.notifyDataSetChanged();
                // The selection is not kept locally until the server accepts it in
                // SetDefaultPaymentOption.
                paymentMethodAdapter.setItemSelectedListener(new PaymentOptionsAdapter.ItemSelectedListener() {
                    @Override
                    public void itemSelected(PaymentOption paymentOptionSelected) {
                        SetDefaultPaymentOption(paymentOptionSelected);
                    }
                });
            } else {
                bottomViewStatus = REQUEST_TRIP;
                manageBottomLayout();
            }
        }

    }


    /**
     * Offline or without a token it returns silently, and the selection is not recorded. On a 200
     * reply the choice is kept, the methods are reloaded, which only hits the network when
     * AppController holds no list, and the view returns to REQUEST_TRIP.
     */
    private void SetDefaultPaymentOption(PaymentOption paymentOptionSelected) {
        String userToken = AppSettings.getInstance(getActivity()).getStringValue("UserToken");
        if (!Helper.isOnline(getActivity())) {
            return;
        }

        if (userToken == null) {
            return;
        }
        progressLayout.setVisibility(View.VISIBLE);
        // Offline or without a token, SetDefaultPaymentOption returns before this point without
        // showing the spinner.
        Call<SetDefaultPaymentOptionResponse> call = ApiClient.setDefaultPaymentMethod(userToken, paymentOptionSelected.getId());
        call.enqueue(new Callback<SetDefaultPaymentOptionResponse>() {
            @Override
            public void onResponse(Call<SetDefaultPaymentOptionResponse> call, Response<SetDefaultPaymentOptionResponse> response) {
                progressLayout.setVisibility(View.GONE);
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null) {
                        SetDefaultPaymentOptionResponse restResponse = response.body();
                        if (restResponse.getStatus_code() == Constants.ApiSuccess) {
                            Log.d(TAG, "Default payment method set successfully.");
                            selectedPaymentMethod = paymentOptionSelected;
                            bottomViewStatus = REQUEST_TRIP;
                            getPaymentMethodsFromServer();
                            manageBottomLayout();
                        } else {
                            Helper.showCommonDialog(getActivity(), response.body().getMessage());
                        }
                    } else {
                        Helper.showCommonDialog(getActivity(), getString(R.string.Server_Error));
                    }
                } else {
                    // Non-2xx replies show the HTTP status message, if Retrofit has one.
                    if (response.message() != null) {
                        Helper.showCommonDialog(getActivity(), response.message());
                    }
                }

            }


            @Override
            public void onFailure(Call<SetDefaultPaymentOptionResponse> call, Throwable t) {
                progressLayout.setVisibility(View.GONE);
                Log.e(TAG, "onFailure : Set Default Payment Method : Message : " + t.getMessage() + " \n LocalizedMessage : " + t.getLocalizedMessage());
            }
        });

    }


    /**
     * Resets the promo panel. With a coupon it shows the code and description and turns the button
     * into Remove. The estimate becomes the discount range: a percentage coupon takes that percent
     * of each price bound, capped at its maximum discount, and a fixed coupon shows its amount for
     * both bounds. Example: 20% of 50 and 80 gives 10 and 16; a cap of 12 makes it 10.0 - 12.0.
     */
    private void populatePromoCodeDetails() {
        Log.d(TAG, "populatePromoCodeDetails()");

        edtTxtPromoCode.getText().clear();
        txtDiscountDetails.setText("");
        btnApplyCode.setText(getActivity().getResources().getString(R.string.Apply));
        if (promoCode != null) {
            btnApplyCode.setText(getActivity().getResources().getString(R.string.Remove_Coupon));
            edtTxtPromoCode.setText(promoCode.getCoupon_code());
            txtDiscountDetails.setText(promoCode.getDescription());

            // Prices arrive as strings. A missing or unparsable one counts as 0, and if either
            // bound is 0 the raw strings are shown instead.
            float minAmount = 0f;
            float maxAmount = 0f;

            if (selectedCategory != null) {

                if (selectedCategory.getMinCharge() != null) {
                    try {
                        minAmount = Float.parseFloat(selectedCategory.getMinCharge());
                    } catch (NumberFormatException n) {
                        minAmount = 0f;
                    }

                }

                if (selectedCategory.getApproximatePrice() != null) {
                    try {
                        maxAmount = Float.parseFloat(selectedCategory.getApproximatePrice());
                    } catch (NumberFormatException n) {
                        maxAmount = 0f;
                    }
                }
                if (minAmount > 0 && maxAmount > 0) {


                    // A use_percentage of 1 selects the percentage rule; any other value is
                    // treated as a fixed amount.
                    if (promoCode.getUse_percentage() == 1) {

                        minAmount = (promoCode.getCoupon_discount_percentage() * minAmount) / 100;
                        maxAmount = (promoCode.getCoupon_discount_percentage() * maxAmount) / 100;
                        if (minAmount > promoCode.getCoupon_max_discount_amount()) {
                            minAmount = promoCode.getCoupon_max_discount_amount();
                        }
                        if (maxAmount > promoCode.getCoupon_max_discount_amount()) {
                            maxAmount = promoCode.getCoupon_max_discount_amount();
                        }
                    } else {
                        // A fixed amount of 0 or less leaves the parsed prices in place, so they
                        // are shown as floats, e.g. "50.0 - 80.0".
                        if (promoCode.getCoupon_discount_amount() > 0) {
                            minAmount = promoCode.getCoupon_discount_amount();
                            maxAmount = promoCode.getCoupon_discount_amount();
                        }
                    }

                    // Floats print with a decimal point, so 10 shows as "10.0".
                    String amount = minAmount + " - " + maxAmount;
                    txtEstimatedAmount.setText(amount);
                } else {
                    String amount = selectedCategory.getMinCharge() + " - " + selectedCategory.getApproximatePrice();
                    txtEstimatedAmount.setText(amount);
                }
            }
        }
    }

    /**
     * Hides every bottom panel and the trip views. It always returns true, so in
     * hideAllBottomViews() && x it runs first for its side effect and x alone decides.
     */
    private boolean hideAllBottomViews() {
        vwChooseAddress.setVisibility(View.GONE);
        vwRequestTrip.setVisibility(View.GONE);
        rvServiceCategories.setVisibility(View.GONE);
        vwApplyPromo.setVisibility(View.GONE);
        rvPaymentMethods.setVisibility(View.GONE);
        hideTripViews();
        return true;
    }

    /**
     * Prefers AppController's stored location and falls back to the GPS tracker when none is
     * stored; then it animates the camera there over 2 seconds at mapZoomLevel. The camera stop
     * fires onCameraIdle, so during the picking steps the user's position becomes the pickup or
     * dropoff.
     */
    private void updateUserLocation() {


        currentLocation = AppController.getInstance().getCurrentLocation();
        if (currentLocation == null) {
            if (gpsTracker != null && gpsTracker.canGetLocation()) {
                currentLocation = gpsTracker.getLocation();
            }
        }

        if (currentLocation != null && googleMap != null) {
            LatLng myPos = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(myPos)
                    .zoom(mapZoomLevel)
                    .build();

            flyTo(googleMap, cameraPosition, 2000);


        }
    }

    /**
     * The null callback means nothing runs when the animation ends or is cancelled.
     */
    private void flyTo(GoogleMap googleMap, CameraPosition cameraPosition, int durationMs) {
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(cameraPosition);
        googleMap.animateCamera(update, durationMs, null);
    }


    /**
     * Places the driver marker at the position from the socket: it is added once, then moved.
     * currentLocation is overwritten with the driver's position; the methods that draw the user
     * reload it from AppController first.
     */
    private void updateDriver(Location driverLoc) {
        Log.d(TAG, "Updating driver location...");
        currentLocation = driverLoc;
        if (driverBitmap == null) {
            driverBitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.car_small);
        }

        if (googleMap != null && currentLocation != null) {
            LatLng myPos = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            if (driverMarker == null) {
                driverMarker = googleMap.addMarker(new MarkerOptions()
                        .position(myPos)
                        .title("")
                        .snippet("")
                        .icon(BitmapDescriptorFactory.fromBitmap(driverBitmap)));
            } else {
                driverMarker.setPosition(myPos);
            }
        }
    }

    /**
     * Reloads the user's location. Only while no user marker exists does it jump, without
     * animation, to zoom 17; after that a call just moves the marker.
     */
    private void updateMap() {
        Log.d(TAG, "Updating Map...");
        currentLocation = AppController.getInstance().getCurrentLocation();


        if (googleMap != null && currentLocation != null) {
            LatLng myPos = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());

            if (mCurrentLocationMarker == null) {
                mapZoomLevel = 17;
                //To Zoom Map to a predefined level.
                mCameraUpdate = CameraUpdateFactory.newLatLngZoom(myPos, mapZoomLevel);
                googleMap.moveCamera(mCameraUpdate);
            }
            updateUserLocationMarker();
        }

    }

    /**
     * googleMap.clear() removes every marker and line, so the fields pointing at removed markers
     * are nulled to have them re-added.
     */
    private void clearMap() {
        Log.d(TAG, "--Clear Map--");
        if (googleMap != null) {
            googleMap.clear();
            mCurrentLocationMarker = null;
            pickupMarker = null;
            dropoffMarker = null;
        }
    }

    /***
     * Focuses the Google Map camera to the bounds surrounding the given coordinates
     *
     * @param southwest First coordinates
     * @param northeast Second coordinates
     */
    private void setGoogleMapBoundZoom(LatLng southwest, LatLng northeast) {
        if (googleMap != null && southwest != null && northeast != null) {
            // The builder spans both points whatever their order, so callers need not pass real
            // southwest and northeast corners.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(southwest);
            builder.include(northeast);

            int padding = 200; // offset from edges of the map in pixels
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), padding);
            googleMap.animateCamera(cu);
        }
    }

    /**
     * Draws only the overview line of the first route, so the reply is expected to hold at least
     * one route.
     */
    private void drawDirectionPolyline() {
        if (direction != null) {
            GoogleDirection.Overview_polyline overview_polyline = direction.getRoutes().get(0).getOverview_polyline();

            drawDirectionToStop(overview_polyline);
        }
    }

    /**
     * Helper decodes the encoded polyline string into points, drawn as an 8-pixel black line. Each
     * call adds another line, which clearMap removes.
     */
    private void drawDirectionToStop(GoogleDirection.Overview_polyline overview_polyline) {
        if (overview_polyline != null) {
            List<LatLng> polypts = Helper.decodeOverviewPolyLine(overview_polyline.getPoints());

            if (polypts != null) {
                PolylineOptions polylineOptions = new PolylineOptions();
                polylineOptions.addAll(polypts);
                polylineOptions.width(8);
                polylineOptions.color(getResources().getColor(R.color.black));
                googleMap.addPolyline(polylineOptions);
            }
        }
    }

    /**
     * Only fine location is tested. When missing, fine and coarse are both requested with
     * LOCATION_REQUEST_CODE and false is returned, so the caller skips for now.
     */
    private boolean checkLocationPermission() {
        boolean permissionGranted = true;
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Asked through the activity rather than the fragment, so the answer goes to the
            // activity's onRequestPermissionsResult and reaches this fragment only if the activity
            // passes it on.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, Constants.LOCATION_REQUEST_CODE);
            permissionGranted = false;
        }
        return permissionGranted;
    }

    /**
     * The location argument is not read; the position comes from AppController. The user marker is
     * removed and added again rather than moved.
     */
    public void updateUserLocation(Location location) {
        Log.d(TAG, "Update User Location on Map.....");
        currentLocation = AppController.getInstance().getCurrentLocation();
        if (googleMap != null && currentLocation != null) {
            LatLng myPos = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());

            if (mCurrentLocationMarker != null) {
                mCurrentLocationMarker.remove();
                mCurrentLocationMarker = null;
            }
            updateUserLocationMarker();
        }

    }

    /**
     * Decodes each icon once. Pickup, dropoff and branch icons are scaled to 40 by 40 pixels
     * without filtering.
     */
    private void createMarkerBitmap() {
        if (meBitmap == null) {
            meBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.current_location_small);
        }

        if (pickupBitmap == null) {

            pickupBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pickup_circle);
            pickupBitmap = Bitmap.createScaledBitmap(pickupBitmap, 40, 40, false);
        }


        if (dropoffBitmap == null) {
            dropoffBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pickup_circle);
            dropoffBitmap = Bitmap.createScaledBitmap(dropoffBitmap, 40, 40, false);

        }


        if (branchBitmap == null) {
            branchBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pickup_circle);
            branchBitmap = Bitmap.createScaledBitmap(branchBitmap, 40, 40, false);
        }

    }

    /**
     * Back steps: each address step goes back one, sub-panels return to REQUEST_TRIP, and anything
     * else, CHOOSE_PICKUP included, gives CHOOSE_PICKUP. onBackPress calls this only when not at
     * CHOOSE_PICKUP.
     */
    private int getPreviousBottomStatus() {
        switch (bottomViewStatus) {
            case CHOOSE_DROPOFF:
                return CHOOSE_PICKUP;
            case CONFIRM_ADDRESS:
                return CHOOSE_DROPOFF;
            case REQUEST_TRIP:
                return CONFIRM_ADDRESS;
            case CHOOSE_SERVICE_CATEGORY:
            case APPLY_PROMO_CODE:
            case CHOOSE_PAYMENT_METHOD:
                return REQUEST_TRIP;
        }

        return CHOOSE_PICKUP;
    }

    //To display user's current location
    private void updateUserLocationMarker() {
        Log.d(TAG, "Update User Location Marker");
        if (currentLocation != null) {
            LatLng myPos = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            // Anchored at the centre so the dot sits on the point. googleMap is used without a
            // check; both callers test it first.
            if (mCurrentLocationMarker == null) {
                mCurrentLocationMarker = googleMap.addMarker(new MarkerOptions()
                        .position(myPos)
                        .title("Me")
                        .anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromBitmap(meBitmap)));
            }
            mCurrentLocationMarker.setPosition(myPos);
        }
    }

    //To display the pickup and dropoff points
    private void updatePickupDropoffMarker() {
        Log.d(TAG, "Update Pickup Dropoff Marker");
        //Pickup Location
        if (pickupLocation != null) {
            // Each marker is added once and then moved; after clearMap nulls it, it is added to
            // the cleared map again.
            if (pickupMarker == null) {
                pickupMarker = googleMap.addMarker(new MarkerOptions()
                        .position(pickupLocation)
                        .title(getString(R.string.Pickup))
                        .anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromBitmap(pickupBitmap)));
            }
            pickupMarker.setPosition(pickupLocation);
        }

        //Dropoff Location
        if (dropoffLocation != null) {
            if (dropoffMarker == null) {
                dropoffMarker = googleMap.addMarker(new MarkerOptions()
                        .position(dropoffLocation)
                        .title(getString(R.string.Dropoff))
                        .anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromBitmap(pickupBitmap)));
            }
            dropoffMarker.setPosition(dropoffLocation);
        }
    }

    /**
     * Reverse-geocodes to the first address line, or returns the fallback text. The lookup runs
     * only when both coordinates are above 0. Geocoder works synchronously on the calling thread,
     * here the UI thread.
     */
    public String getLocationAddress(double lat, double lng) {
        String strAdd = "Cannot get Address!";
        if (lat > 0 && lng > 0) {
            Log.v("Location address", "current" + lat + " " + lng);
            try {
                Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
                List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
                // An empty result makes get(0) throw; the catch below keeps the fallback text.
                Address obj = addresses.get(0);
                strAdd = obj.getAddressLine(0);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Location address", "Cannot get Address!");
            }
        }
        return strAdd;
    }

    /**
     * Writes the geocoded pickup and dropoff addresses into their rows, then clears the map and
     * redraws just these two markers. Clearing also removes the user marker and any route line.
     */
    private void populateAddressLayout() {
        Log.d(TAG, "Populate Address Layout");
        String address = "";
        if (pickupLocation != null) {
            address = getLocationAddress(pickupLocation.latitude, pickupLocation.longitude);
            if (address != null) {
                txtPickupAddress.setText(address);
            }
            updatePickupDropoffMarker();
        }
        if (dropoffLocation != null) {
            address = getLocationAddress(dropoffLocation.latitude, dropoffLocation.longitude);
            if (address != null) {
                txtDropoffAddress.setText(address);
            }
        }
        clearMap();
        updatePickupDropoffMarker();
    }

    /**
     * Listener callback left empty; location changes reach the map through onResume and the
     * re-centre button instead.
     */
    @Override
    public void LocationUpdated() {
    }

    @Override
    public void onCameraIdle() {
        Log.d(TAG, "onCameraIdle()");
        // Runs after every camera stop, including the animation started by updateUserLocation, so
        // re-centring during a picking step also moves the chosen point.
        LatLng target = googleMap.getCameraPosition().target;
        if (bottomViewStatus == CHOOSE_PICKUP || bottomViewStatus == CHOOSE_DROPOFF) {
            // The point under the map centre becomes the chosen pickup or dropoff
            if (bottomViewStatus == CHOOSE_PICKUP) {
                pickupLocation = target;

            } else if (bottomViewStatus == CHOOSE_DROPOFF) {
                dropoffLocation = target;
            }
            // Each stop reverse-geocodes the new point into its row and redraws the markers.
            populateAddressLayout();
        }
    }

    /**
     * The centre pin is hidden on each move and shown again only in the two picking steps, so it
     * appears only while panning there. Idle does not hide it.
     */
    @Override
    public void onCameraMove() {
        imgCenter.setVisibility(View.GONE);
        if (bottomViewStatus == CHOOSE_PICKUP || bottomViewStatus == CHOOSE_DROPOFF) {
            imgCenter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the map, hooks up both camera listeners, and centres on the user. Any exception is
     * logged and the screen carries on.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        Log.d(TAG, "onMapReady()");
        try {
            this.googleMap = googleMap;
            googleMap.setOnCameraMoveListener(this);
            googleMap.setOnCameraIdleListener(this);

            updateUserLocation();
        } catch (Exception e) {
            Log.e(TAG, "Exception : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Compares AppController's trip with the local copy by id and status, and adopts the stored
     * one on any difference. Null on either side counts as a change, so two nulls return true.
     * Both trips are expected to carry details.
     */
    private boolean tripStatusUpdated() {
        Trip trip = AppController.getInstance().getCurrentTrip();
        if (currentTrip == null || trip == null || trip.getDetails().getId() != currentTrip.getDetails().getId() || trip.getDetails().getStatus() != currentTrip.getDetails().getStatus()) {
            currentTrip = trip;
            Log.d(TAG, "Update found on current trip");
            return true;
        } else {
            Log.d(TAG, "No Status Update found on current trip");
            return false;
        }
    }

    /**
     * A trip is active unless it ended without a ride: NoDriverAvailable, CustomerCancelled or
     * DriverCancelled clear it here and in AppController and return false. A null trip or null
     * details also return false. Completed and MoneyCollected still count as active, which keeps
     * the payment and rating panels reachable.
     */
    private boolean isActiveTrip(Trip trip) {
        boolean isActiveTrip = false;
        if (trip != null && trip.getDetails() != null) {
            int status = trip.getDetails().getStatus();
            if ((status == TripStatus.NoDriverAvailable || status == TripStatus.CustomerCancelled || status == TripStatus.DriverCancelled)) {
                currentTrip = null;
                AppController.getInstance().setCurrentTrip(currentTrip);
            } else {
                isActiveTrip = true;
            }
        }
        return isActiveTrip;
    }

    /**
     * Asks the server for a route between the two points, stores it and draws it. Any reply body
     * carrying data is drawn, whatever its status code; failures are only logged.
     */
    private void getDirectionFromServer(LatLng from, LatLng to) {
        String userToken = AppSettings.getInstance(getActivity()).getStringValue("UserToken");
        if (!Helper.isOnline(getActivity())) {
            return;
        }

        if (from == null || to == null) {
            return;
        }
        Log.d(TAG, "Getting Direction from server....");
        Log.d("Direction", from.latitude + "\n" + from.longitude + "\n" + to.latitude + "\n" + to.longitude);
        Call<GetDirectionResponse> call = ApiClient.getDirection(userToken, from.latitude, from.longitude, to.latitude, to.longitude);

        call.enqueue(new Callback<GetDirectionResponse>() {
            @Override
            public void onResponse(Call<GetDirectionResponse> call, Response<GetDirectionResponse> response) {
                if ((response != null) && (response.body() != null)) {
                    if (response.body().getData() != null) {
                        direction = response.body().getData().getDirection();
                        drawDirectionPolyline();
                    }
                }
            }

            @Override
            public void onFailure(Call<GetDirectionResponse> call, Throwable t) {
                Log.e(TAG, "onFailure : Get Direction : Message : " + t.getMessage() + " \n LocalizedMessage : " + t.getLocalizedMessage());
            }
        });
    }


    /**
     * Opens the chat screen with the driver's id passed as "user_id".
     */
    private void toChatActivity() {
        Log.d(TAG, "Redirecting to Home Screen");
        Intent intent = new Intent(getContext(), ChatActivity.class);
        intent.putExtra("user_id", currentTrip.getDriver().getDriver_id());
        startActivity(intent);
    }

    /**
     * Sends the rating. A null comment becomes empty; a missing token or non-positive trip id
     * sends nothing. Any reply, even an error status, counts as done: the trip is cleared and the
     * screen returns to the pickup step with the map recentred on the user. Only a network failure
     * keeps the trip and reloads it from the server.
     */
    private void rateDriverForTripToServer(int tripId, float rating, String comment,int driver_id) {
        if (comment == null) {
            comment = "";
        }
        String userToken = AppSettings.getInstance(getActivity()).getStringValue("UserToken");

        if (userToken == null) {
            return;
        }
        if (tripId <= 0) {
            return;
        }

        progressLayout.setVisibility(View.VISIBLE);
        Call<CommonResponse> call = ApiClient.rateDriver(userToken, tripId, rating, comment,driver_id);

        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                progressLayout.setVisibility(View.GONE);
                Log.d(TAG, "Rating Done successfully....");
                currentTrip = null;
                AppController.getInstance().setCurrentTrip(currentTrip);
                hideAllBottomViews();
                clearMap();
                bottomViewStatus = CHOOSE_PICKUP;
                manageBottomLayout();
                updateMap();
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                progressLayout.setVisibility(View.GONE);
                Log.e(TAG, "onFailure : Rate Driver : Message : " + t.getMessage() + " \n LocalizedMessage : " + t.getLocalizedMessage());
                getCurrentTripFromServer();
            }
        });
    }

    /**
     * Categories are fetched for each confirmed route: btnConfirmAddress drops the cached list.
     * Until then a cached list, even an empty one, is only redisplayed. A fetch needs a
     * connection, a token and both points. On a 200 reply the first category becomes the
     * selection.
     */
    private void getServiceCategoriesFromServer(int serviceType, LatLng pickupLocation, LatLng dropoffLocation) {
        if (serviceCategories != null) {
            populateServiceCategoriesList();
            return;
        }

        String userToken = AppSettings.getInstance(getActivity()).getStringValue("UserToken");
        if (!Helper.isOnline(getActivity())) {
            return;
        }

        if (userToken == null) {
            return;
        }

        if (pickupLocation == null || dropoffLocation == null) {
            return;
        }
        progressLayout.setVisibility(View.VISIBLE);
        // Both addresses are geocoded synchronously before the request and sent along with the
        // coordinates.
        String fromAddress = getLocationAddress(pickupLocation.latitude, pickupLocation.longitude);
        String toAddress = getLocationAddress(dropoffLocation.latitude, dropoffLocation.longitude);
        Call<GetServiceCategoryResponse> call = ApiClient.getServiceCategories(userToken, serviceType, pickupLocation.latitude, pickupLocation.longitude, dropoffLocation.latitude, dropoffLocation.longitude, fromAddress, toAddress);

        call.enqueue(new Callback<GetServiceCategoryResponse>() {
            @Override
            public void onResponse(Call<GetServiceCategoryResponse> call, Response<GetServiceCategoryResponse> response) {
                progressLayout.setVisibility(View.GONE);
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null) {
                        GetServiceCategoryResponse restResponse = response.body();
                        if (restResponse.getStatus_code() == Constants.ApiSuccess) {
                            // A success replaces the list and selects its first entry; a failed
                            // reply leaves both as they were.
                            serviceCategories = response.body().getData().getCategory();
                            if (serviceCategories != null && serviceCategories.size() > 0) {
                                selectedCategory = serviceCategories.get(0);
                            }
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

                // Runs after every reply, so the panel is rebuilt even when the server refused.
                populateServiceCategoriesList();
                populateServiceCategoryDetails();
            }

            @Override
            public void onFailure(Call<GetServiceCategoryResponse> call, Throwable t) {
                progressLayout.setVisibility(View.GONE);
                Log.e(TAG, "onFailure : Get Service Categories : Message : " + t.getMessage() + " \n LocalizedMessage : " + t.getLocalizedMessage());
            }
        });
    }


    /**
     * Coupon on the account, or null. getAppliedCoupon resets it before each fetch, so it stays
     * null while a fetch is in flight or when offline.
     */
    PromoCode promoCode;

    /**
     * Only source of promoCode. Apply and remove both end by calling it whatever their own reply
     * was, so the panel is refilled from what the server reports.
     */
    private void getAppliedCoupon() {
        promoCode = null;
        String userToken = AppSettings.getInstance(getActivity()).getStringValue("UserToken");
        if (!Helper.isOnline(getActivity())) {
            return;
        }

        if (userToken == null) {
            Log.d("token","Applied coupon");
            // No token means no session, so the login screen is opened instead of the fetch.
            toLoginActivity();
            return ;
        }
        progressLayout.setVisibility(View.VISIBLE);
        Call<GetCouponDetailsResponse> call = ApiClient.getAppliedCouponDetails(userToken);

        call.enqueue(new Callback<GetCouponDetailsResponse>() {
            @Override
            public void onResponse(Call<GetCouponDetailsResponse> call, Response<GetCouponDetailsResponse> response) {
                progressLayout.setVisibility(View.GONE);
                if (response != null && response.isSuccessful() && response.body() != null) {
                    GetCouponDetailsResponse restResponse = response.body();
                    if (restResponse.getStatus_code() == Constants.ApiSuccess) {
                        promoCode = response.body().getData().getCoupon_details();
                    }
                }
                // Redrawn on any reply; a non-success leaves promoCode null and the panel reset.
                populatePromoCodeDetails();
            }

            @Override
            public void onFailure(Call<GetCouponDetailsResponse> call, Throwable t) {
                progressLayout.setVisibility(View.GONE);
                Log.e(TAG, "onFailure : Get Applied Coupon : Message : " + t.getMessage() + " \n LocalizedMessage : " + t.getLocalizedMessage());
                promoCode = null;
                populatePromoCodeDetails();
            }
        });
    }

    /**
     * Removes the loaded coupon by its code. Needs a connection, a token and a coupon with a code;
     * otherwise nothing is sent.
     */
    private void removeAppliedCoupon() {
        String userToken = AppSettings.getInstance(getActivity()).getStringValue("UserToken");
        if (!Helper.isOnline(getActivity())) {
            return;
        }

        if (userToken == null) {
            return;
        }

        if (promoCode == null || promoCode.getCoupon_code() == null) {
            return;
        }
        progressLayout.setVisibility(View.VISIBLE);
        Call<GetCouponDetailsResponse> call = ApiClient.removeCouponCode(userToken, promoCode.getCoupon_code());

        call.enqueue(new Callback<GetCouponDetailsResponse>() {
            @Override
            public void onResponse(Call<GetCouponDetailsResponse> call, Response<GetCouponDetailsResponse> response) {
                progressLayout.setVisibility(View.GONE);
                getAppliedCoupon();
            }

            @Override
            public void onFailure(Call<GetCouponDetailsResponse> call, Throwable t) {
                progressLayout.setVisibility(View.GONE);
                getAppliedCoupon();
            }
        });
    }


    /**
     * MapView pauses with the fragment because the lifecycle is forwarded to it by hand.
     */
    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    /**
     * Passed on so the map can release its caches too.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    /**
     * Undoes the registrations made in onCreateView, the listeners SetUpSocket added among them,
     * and ends the map. The socket is shared through AppController, so disconnecting here closes
     * it for every holder; its "chat" listener stays.
     */
    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        EventBus.getDefault().unregister(this);
        for (String event : new String[]{"join", "connect", "disconnect", "connect_error", "receive_trip_track"}) {
            socket.off(event);
        }
        if (socket.connected()) socket.disconnect();
        mMapView.onDestroy();
        super.onDestroyView();
    }

    /**
     * Sends the trimmed code. Its reply is not read; coupon state comes from the getAppliedCoupon
     * that follows either outcome.
     */
    private void applyCouponCode() {
        String couponCodeToApply;
        String userToken = AppSettings.getInstance(getActivity()).getStringValue("UserToken");
        couponCodeToApply = edtTxtPromoCode.getText().toString().trim();
        if (!Helper.isOnline(getActivity())) {
            return;
        }

        if (userToken == null) {
            Log.d("token","Applied coupon");
            toLoginActivity();
            return ;
        }

        progressLayout.setVisibility(View.VISIBLE);
        Call<GetCouponDetailsResponse> call = ApiClient.applyCouponCode(userToken, couponCodeToApply);

        call.enqueue(new Callback<GetCouponDetailsResponse>() {
            @Override
            public void onResponse(Call<GetCouponDetailsResponse> call, Response<GetCouponDetailsResponse> response) {
                progressLayout.setVisibility(View.GONE);
                getAppliedCoupon();
            }

            @Override
            public void onFailure(Call<GetCouponDetailsResponse> call, Throwable t) {
                progressLayout.setVisibility(View.GONE);
                getAppliedCoupon();
            }
        });
    }

    /**
     * Fetches only when AppController holds no list; a non-null list, even empty, is shown as is.
     * Without a token nothing is fetched or shown.
     */
    private void getPaymentMethodsFromServer() {
        paymentMethods = AppController.getInstance().getPaymentMethods();
        if (paymentMethods == null) {
            String userToken = AppSettings.getInstance(getActivity()).getStringValue("UserToken");

            if (userToken != null) {
                Call<GetPaymentOptionsResponse> call = ApiClient.getPaymentMethods(userToken);


                call.enqueue(new Callback<GetPaymentOptionsResponse>() {
                    @Override
                    public void onResponse(Call<GetPaymentOptionsResponse> call, Response<GetPaymentOptionsResponse> response) {
                        // The reply is accepted when the HTTP code equals Constants.ApiSuccess;
                        // the body's own status code is not read. The list goes into AppController
                        // before populatePaymentMethodsList reads it from there.
                        if (response != null && response.code() == Constants.ApiSuccess) {
                            if (response.body().getData() != null) {
                                paymentMethods = response.body().getData().getUser_payment_options();
                            }
                            AppController.getInstance().setPaymentMethods(paymentMethods);
                            populatePaymentMethodsList();
                        }

                    }

                    @Override
                    public void onFailure(Call<GetPaymentOptionsResponse> call, Throwable t) {
                        populatePaymentMethodsList();
                    }
                });
            }


        } else {
            populatePaymentMethodsList();
        }
    }

    /**
     * Refreshes AppController's trip and redraws. A success stores the server's trip; any other
     * outcome keeps the stored one. If the stored trip differs from the local copy by id or
     * status, the full layout runs; otherwise only the trip views are refilled. Network failures
     * are only logged.
     */
    private void getCurrentTripFromServer() {
        String userToken = AppSettings.getInstance(getActivity()).getStringValue("UserToken");
        if (!Helper.isOnline(getActivity())) {
            return;
        }

        Call<RequestTripResponse> call = ApiClient.getCurrentTrip(userToken);

        call.enqueue(new Callback<RequestTripResponse>() {
            @Override
            public void onResponse(Call<RequestTripResponse> call, Response<RequestTripResponse> response) {
                // A non-2xx reply or a missing body skips storing but still redraws from the
                // stored trip below.
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null) {
                        RequestTripResponse restResponse = response.body();
                        if (restResponse.getStatus_code() == Constants.ApiSuccess) {
                            Trip trip = response.body().getData().getTrip();
                            Log.d(TAG + "current", "" + response.body().getData().getTrip().getDetails().getId());
                            AppController.getInstance().setCurrentTrip(trip);
                        } else {
                            Log.e(TAG, "No Active Trip");
                        }
                    }
                }
                if (tripStatusUpdated()) {
                    manageBottomLayout();
                } else {
                    populateCurrentTripDetails();
                }
            }

            @Override
            public void onFailure(Call<RequestTripResponse> call, Throwable t) {
                Log.e(TAG, "onFailure : Get Current Trip From Server : Message : " + t.getMessage() + " \n LocalizedMessage : " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Requests a ride for the selected category between the two points. Needs a connection, a
     * token, a category and both points. The spinner shows at once and a 60-second timer hides it
     * whatever the outcome; a new timer starts with each request.
     */
    private void performRequestNewTrip() {
        if (!Helper.isOnline(getActivity())) {
            return;
        }

        String userToken = AppSettings.getInstance(getActivity()).getStringValue("UserToken");
        if (userToken == null) {
            return;
        }

        if (selectedCategory == null || pickupLocation == null || dropoffLocation == null) {
            return;
        }
        rlRequestTripProgressBar.setVisibility(View.VISIBLE);
        if (rlRequestTripProgressBar.getVisibility() == View.VISIBLE) {
            new CountDownTimer(60000, 1000) {

                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    rlRequestTripProgressBar.setVisibility(View.GONE);
                }
            }.start();
        }
        String fromAddress = getLocationAddress(pickupLocation.latitude, pickupLocation.longitude);
        String toAddress = getLocationAddress(dropoffLocation.latitude, dropoffLocation.longitude);
        // Hidden while the request is out, since a cancel needs the trip id the reply brings. It
        // returns on a trip reply or a network failure.
        txtCancelJobRequest.setVisibility(View.GONE);
        Call<RequestTripResponse> call = ApiClient.requestNewTrip(userToken, selectedCategory.getCategoryId(), pickupLocation.latitude, pickupLocation.longitude, dropoffLocation.latitude, dropoffLocation.longitude, fromAddress, toAddress);

        call.enqueue(new Callback<RequestTripResponse>() {
            @Override
            public void onResponse(Call<RequestTripResponse> call, Response<RequestTripResponse> response) {
                if (response != null && response.isSuccessful() && response.body() != null) {
                    RequestTripResponse restResponse = response.body();
                    if (restResponse.getStatus_code() == Constants.ApiSuccess) {
                        // The returned trip replaces both copies before manageCurrentTripViews
                        // reads the local one; manageBottomLayout then runs for every reply.
                        currentTrip = response.body().getData().getTrip();
                        AppController.getInstance().setCurrentTrip(currentTrip);
                        Log.d(TAG, "RequestNewTrip == Trip Id : " + currentTrip.getDetails().getId());
                        manageCurrentTripViews();
                        txtCancelJobRequest.setVisibility(View.VISIBLE);
                    }
                }
                manageBottomLayout();
            }

            @Override
            public void onFailure(Call<RequestTripResponse> call, Throwable t) {
                txtCancelJobRequest.setVisibility(View.VISIBLE);
                Log.e(TAG, "onFailure : Request New Trip : Message : " + t.getMessage() + " \n LocalizedMessage : " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Cancels the trip with status CustomerCancelled; the reason argument is not part of the
     * request. A success stores the returned trip, which isActiveTrip clears if its status is a
     * cancel, and the screen goes to the pickup step.
     */
    private void performCancelTripRequest(int tripId, String reason) {
        if (!Helper.isOnline(getActivity())) {
            return;
        }

        String userToken = AppSettings.getInstance(getActivity()).getStringValue("UserToken");
        if (userToken == null) {
            toLoginActivity();
            return;
        }

        if (currentTrip == null) {
            return;
        }
        progressLayout.setVisibility(View.VISIBLE);
        // tripId comes from the caller, not from currentTrip, which is only checked for presence.
        Call<RequestTripResponse> call = ApiClient.cancelTripRequest(userToken, tripId, TripStatus.CustomerCancelled);

        call.enqueue(new Callback<RequestTripResponse>() {
            @Override
            public void onResponse(Call<RequestTripResponse> call, Response<RequestTripResponse> response) {
                progressLayout.setVisibility(View.GONE);
                if (response != null && response.isSuccessful() && response.body() != null) {
                    RequestTripResponse restResponse = response.body();
                    if (restResponse.getStatus_code() == Constants.ApiSuccess) {
                        bottomViewStatus = CHOOSE_PICKUP;
                        currentTrip = response.body().getData().getTrip();
                        AppController.getInstance().setCurrentTrip(currentTrip);
                    }
                }
                manageBottomLayout();
            }

            @Override
            public void onFailure(Call<RequestTripResponse> call, Throwable t) {
                progressLayout.setVisibility(View.GONE);
                Log.e(TAG, "onFailure : Cancel Current Trip : Message : " + t.getMessage() + " \n LocalizedMessage : " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Asks the server to confirm this checkout for the trip. A success leaves the screen;
     * otherwise the server's message or the HTTP status message is shown.
     */
    private void getPaymentStatus(String checkoutId, int tripId) {
        String userToken = AppSettings.getInstance(getActivity()).getStringValue("UserToken");
        if (!Helper.isOnline(getActivity())) {
            return;
        }

        if (userToken == null) {
            return;
        }

        progressLayout.setVisibility(View.VISIBLE);

        Call<CommonResponse> call = ApiClient.getPaymentStatus(userToken, checkoutId, "trip", tripId);


        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                progressLayout.setVisibility(View.GONE);
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null) {
                        CommonResponse restResponse = response.body();
                        if (restResponse.getStatus_code() == Constants.ApiSuccess) {
                            // On success the fragment pops itself off the back stack, from either
                            // onStart or onActivityResult.
                            getActivity().getSupportFragmentManager().popBackStack();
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
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                progressLayout.setVisibility(View.GONE);
                Log.e(TAG, "onFailure : Get Ride History : Message : " + t.getMessage() + " \n LocalizedMessage : " + t.getLocalizedMessage());
            }
        });
    }


    /**
     * Creates a checkout for the trip's final amount in SAR. When paymentMethod matches the card
     * brand, ignoring case, the id is saved locally and in AppController and checkout opens. For
     * any other name the id is neither kept nor used.
     */
    private void generateCheckoutToken(String paymentMethod, Trip trip) {
        String userToken = AppSettings.getInstance(getActivity()).getStringValue("UserToken");
        if (!Helper.isOnline(getActivity())) {
            return;
        }

        if (userToken == null) {
            return;
        }

        progressLayout.setVisibility(View.VISIBLE);

        // trip must carry details, since its id and final amount are read here without a check.
        Call<GetTokenResponse> call = ApiClient.generateCheckoutId(userToken, trip.getDetails().getId(), "trip", trip.getDetails().getFinal_amount(), "SAR");


        call.enqueue(new Callback<GetTokenResponse>() {
            @Override
            public void onResponse(Call<GetTokenResponse> call, Response<GetTokenResponse> response) {
                progressLayout.setVisibility(View.GONE);
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null) {
                        GetTokenResponse restResponse = response.body();
                        if (restResponse.getStatus_code() == Constants.ApiSuccess) {
                            if (paymentMethod.equalsIgnoreCase("Mada")) {
                                checkoutID = response.body().getData().getId();
                                AppController.getInstance().setCheckoutId(checkoutID);
                                toHyperPayMadaPaymentGateway(checkoutID);
                            }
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
            public void onFailure(Call<GetTokenResponse> call, Throwable t) {
                progressLayout.setVisibility(View.GONE);
                Log.e(TAG, "onFailure : Get Ride History : Message : " + t.getMessage() + " \n LocalizedMessage : " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Builds checkout settings for the given id, limited to one card brand and using the library's
     * TEST provider mode. CVV is skipped for stored cards and window security is enabled. The
     * outcome comes back either to onActivityResult or, through the shopper result URL, to
     * onStart.
     */
    private void toHyperPayMadaPaymentGateway(String checkoutID) {
        Log.d(TAG, "Showing Mada Payment View : " + checkoutID);

        Intent intent;

        // This scheme is the one onStart matches when checkout hands control back by deep link.
        String shopperResultUrl = "safwa://result";

        ComponentName componentName = new ComponentName(getActivity().getPackageName(),
                CheckoutBroadcastReceiver.class.getName());

        // A linked set keeps insertion order; it holds a single brand.
        Set<String> madaBrands = new LinkedHashSet<>();
        madaBrands.add("MADA");


        CheckoutSettings checkoutSettings = new CheckoutSettings(checkoutID,
                madaBrands,
                Connect.ProviderMode.TEST);

        checkoutSettings.setSkipCVVMode(CheckoutSkipCVVMode.FOR_STORED_CARDS);
        checkoutSettings.setWindowSecurityEnabled(true);

        checkoutSettings.setShopperResultUrl(shopperResultUrl);

        // The component names the receiver class that the checkout library notifies during the
        // transaction.
        intent = checkoutSettings.createCheckoutActivityIntent(getActivity(), componentName);
        // 242: checkout request code
        startActivityForResult(intent, 242);
    }

    /**
     * Handles a return from checkout by deep link: when the host's intent carries the result
     * scheme, its transaction is read and the server is asked to confirm it for the current trip.
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
        // Each part of the chain is checked because the host may have started without an intent
        // scheme.
        if (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().getScheme() != null) {
            if (getActivity().getIntent().getScheme().equals("safwa")) {
                Intent intent = getActivity().getIntent();

                Log.d(TAG, "onStart : Payment Successfull");
                Transaction transaction = intent.getParcelableExtra(
                        "com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_TRANSACTION");

                // The server confirms the payment, once: the scheme is dropped after it is read.
                intent.setData(null);
                if (transaction != null && currentTrip != null) {
                    getPaymentStatus(transaction.getPaymentParams().getCheckoutId(), currentTrip.getDetails().getId());
                }
                // payment response was received in the onStart() method either
                // when the activity process was killed because of low memory
                // or when a deep linking intent was received
            }
        }
    }

    /**
     * Branches on resultCode only, not requestCode, so any child activity that returns one of
     * these codes is handled as a checkout outcome.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        Log.d(TAG, "onActivityResult");
        Transaction transaction;
        switch (resultCode) {
            case 100:
                /* Transaction completed. */
                Log.d(TAG, "onActivityResult : Payment Successfull");
                transaction = intent.getParcelableExtra("com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_TRANSACTION");
                // The trip id is read before currentTrip is cleared below, so the confirmation
                // still targets this trip. The intent and trip are used without null checks.
                getPaymentStatus(transaction.getPaymentParams().getCheckoutId(), currentTrip.getDetails().getId());
                currentTrip = null;
                AppController.getInstance().setCurrentTrip(currentTrip);
                break;
            case 101:
                Log.d(TAG, "Payment Cancelled");
                /* Shopper canceled the checkout process. */
                break;
            case 102:
                // An error message is shown only while the trip is still unpaid; otherwise the
                // failure is silent.
                if (currentTrip != null && currentTrip.getDetails() != null) {
                    if (currentTrip.getDetails().getPayment_status() == 0) {
                        PaymentError paymentError = intent.getParcelableExtra("com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_ERROR");
                        if (paymentError != null) {
                            Log.d(TAG, "Payment Failed : Code:" + paymentError.getErrorCode() + " , Message: " + paymentError.getErrorMessage());
                            Helper.showCommonDialog(getActivity(), paymentError.getErrorMessage());
                        }
                    }
                }
                /* Error occurred. */
                break;
            default:
                break;
        }
    }


    /**
     * When missing, CALL_PHONE is requested with CALL_REQUEST_CODE and false is returned.
     */
    private boolean checkCallPermission() {
        boolean permissionGranted = true;
        if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Asked through the fragment, so the answer comes to onRequestPermissionsResult here.
            requestPermissions(new String[]{android.Manifest.permission.CALL_PHONE}, Constants.CALL_REQUEST_CODE);
            permissionGranted = false;
        }
        return permissionGranted;
    }

    /**
     * A granted call permission calls the driver; the location answer is read from grantResults,
     * so a denial is not asked again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case Constants.CALL_REQUEST_CODE:
                // The permission is checked again rather than read from grantResults.
                if (checkCallPermission()) {
                    performCallDriver();
                }
                break;
            case Constants.LOCATION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The argument is not read by the callee, which reloads from AppController;
                    // this redraws the user marker without moving the camera.
                    updateUserLocation(currentLocation);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Leaves the screen from the first step; otherwise it steps back one panel and redraws. During
     * an active trip the redraw still shows the trip panels, because manageBottomLayout checks the
     * trip first.
     */
    @Override
    public void onBackPress() {
        Log.d(TAG, "BackPress");
        if (bottomViewStatus == CHOOSE_PICKUP) {
            getActivity().getSupportFragmentManager().popBackStack();
        } else {
            bottomViewStatus = getPreviousBottomStatus();
            manageBottomLayout();
        }
    }

    /**
     * Callback left empty; this screen takes no media.
     */
    @Override
    public void mediaSelected(Bitmap bitmap) {

    }

    /**
     * Both overloads ignore any status passed in and reload the trip from the server, whose reply
     * decides the view.
     */
    @Override
    public void TripStatusUpdated() {
        getCurrentTripFromServer();
    }

    @Override
    public void TripStatusUpdated(int status) {
        getCurrentTripFromServer();
    }

    /**
     * Entry point for a cancel with trip id and reason, handed to performCancelTripRequest.
     */
    @Override
    public void CancelTrip(int tripId, String reason) {
        performCancelTripRequest(tripId, reason);
    }


    // Receives trip updates broadcast locally as "tripUpdation"
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "New Broadcast Message Received.");

            // A full trip replaces the stored one, while details alone are set on the stored trip.
            // Either way the server is asked next.
            if (intent.hasExtra("trip")) {
                String jsonTrip = intent.getStringExtra("trip");
                if (jsonTrip != null) {
                    Gson gson = new Gson();
                    // The local copy and AppController hold the same parsed object.
                    currentTrip = gson.fromJson(jsonTrip, Trip.class);
                    AppController.getInstance().setCurrentTrip(currentTrip);
                }
                getCurrentTripFromServer();
            } else if (intent.hasExtra("trip_details")) {
                String jsonTripDetails = intent.getStringExtra("trip_details");
                if (jsonTripDetails != null) {
                    Gson gson = new Gson();
                    Trip.Details tripDetails = gson.fromJson(jsonTripDetails, Trip.Details.class);
                    currentTrip = AppController.getInstance().getCurrentTrip();
                    // Needs a stored trip; details alone cannot be attached to nothing, and the
                    // server's reply below brings the trip instead.
                    if (currentTrip != null) {
                        currentTrip.setDetails(tripDetails);
                        AppController.getInstance().setCurrentTrip(currentTrip);
                    }
                }
                getCurrentTripFromServer();
            }

        }
    };
}

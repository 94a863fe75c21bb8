/*
 * Holds app-wide state for the process. As the Application object, it stores itself in a static
 * field in onCreate so other classes reach it through getInstance, and it keeps session data such
 * as the customer, trip, checkout id, locations, country and city lists, payment options and a
 * visibility flag. Screen size is read from display metrics at start, and read again on demand if
 * it was not found. One socket.io client is made lazily by getSocket, and each incoming "chat"
 * event becomes a Message posted on the default EventBus. onTerminate removes the socket's
 * listeners and disconnects it.
 */
package com.garvazo;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.garvazo.db.AppSettings;
import com.garvazo.models.City;
import com.garvazo.models.Country;
import com.garvazo.models.Customer;
import com.garvazo.models.Message;
import com.garvazo.models.PaymentOption;
import com.garvazo.models.SignupInfo;
import com.garvazo.models.Trip;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AppController extends MultiDexApplication {
    public final static String TAG = " --Safwa-- " + AppController.class.getSimpleName();

    /**
     * Public and not final, so only a value set before the first getSocket call decides the
     * address; later changes do not touch the socket already made. A system property, if set,
     * overrides the built-in default.
     */
    public static String URL_SERVER = System.getProperty("garvazo.socket.url", "https://rides.example:2775");
    /**
     * Set only in onCreate, so getInstance returns null if called before the Application is
     * created.
     */
    private static AppController appController;
    private Customer customer;
    private SignupInfo signupInfo;
    private int deviceWidth, deviceHeight;
    private DisplayMetrics displayMetrics;
    private Location location, oldLocation;
    private ArrayList<Country> countries;
    private ArrayList<City> cities;
    private Trip currentTrip;
    private String checkoutId;
    ArrayList<PaymentOption> paymentMethods;
    private boolean activityVisible;
    private Socket mSocket;
    private int requestedService = 0;

    public static synchronized AppController getInstance() {
        return appController;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appController = this;
        findDeviceWidthAndHeight();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    public Socket getSocket() {
        if (mSocket != null) {
            return mSocket;
        }

        {
            try {
                mSocket = IO.socket(URL_SERVER);
            } catch (URISyntaxException e) {
                // A malformed URL makes IO.socket throw URISyntaxException, which is rethrown
                // unchecked so callers need no try block.
                throw new RuntimeException(e);
            }

        }
        // The first call makes the socket and registers its one "chat" listener; later calls
        // return that socket.
        mSocket.on("chat", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Log.d("chat", "ran socket");
                // The listener expects the first argument to be a JSONObject with from, msg and
                // trip_id; a missing key throws JSONException, which is printed and the event
                // dropped.
                JSONObject data = (JSONObject) args[0];
                Log.d("chat new", data.toString());
                try {
                    String from = data.getString("from");
                    String msg = data.getString("msg");
                    int trip = data.getInt("trip_id");

                    // The time stamp is the local clock at arrival, not a value taken from the
                    // payload.
                    Message message = new Message(from, msg, 1, getCurrentTime(), trip);
                    EventBus.getDefault().post(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        return mSocket;
    }

    private String getCurrentTime() {
        // Uses a 12-hour clock with an AM/PM marker, so 15:07 becomes "03:07 PM".
        return (String) DateFormat.format("hh:mm aaa", Calendar.getInstance().getTime());
    }


    /**
     * If the metrics are null the stored sizes stay as they were, which is 0 before any successful
     * read.
     */
    private void findDeviceWidthAndHeight() {
        displayMetrics = getResources().getDisplayMetrics();
        if (displayMetrics != null) {
            deviceWidth = displayMetrics.widthPixels;
            deviceHeight = displayMetrics.heightPixels;
            Log.d(TAG, "Screen Resolution: " + deviceWidth + "x" + deviceHeight);
        }
    }

    public int getDeviceWidth() {
        // A width of 0 or less means no read has succeeded yet, so the metrics are read again
        // before returning; otherwise the cached value is used.
        if (deviceWidth <= 0) {
            findDeviceWidthAndHeight();
        }

        Log.d(TAG, "Screen Resolution: " + deviceWidth + "x" + deviceHeight);
        return deviceWidth;
    }

    public int getDeviceHeight() {
        // Same retry rule as getDeviceWidth, keyed on height.
        if (deviceHeight <= 0) {
            findDeviceWidthAndHeight();
        }

        Log.d(TAG, "Screen Resolution: " + deviceWidth + "x" + deviceHeight);
        return deviceHeight;
    }

    public void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // When nothing has focus a new View is made, so there is always a view to ask for a window
        // token.
        View view = (activity.getCurrentFocus() == null) ? new View(activity) : activity.getCurrentFocus();
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public boolean checkLoginStatus(Context context) {
        boolean isLoggedIn = false;
        String userToken = AppSettings.getInstance(context).getStringValue("UserToken");

        // Only a non-null token with at least one non-whitespace character counts: "abc" gives
        // true, while null or "   " gives false.
        if (userToken != null && userToken.trim().length() > 0) {
            isLoggedIn = true;
        }

        Log.d(TAG, "Login Status : " + isLoggedIn);
        return isLoggedIn;
    }

    public Location getCurrentLocation() {
        return location;
    }

    public void setCurrentLocation(Location location) {
        // The previous fix moves to oldLocation first: after setting A then B, current is B and
        // old is A, and after the first call oldLocation is still null.
        this.oldLocation = this.location;
        this.location = location;
    }

    public Location getOldLocation() {
        return oldLocation;
    }

    public ArrayList<Country> getCountries() {
        return countries;
    }

    public void setCountries(ArrayList<Country> countries) {
        this.countries = countries;
    }

    /**
     * Linear search that returns the first country with a matching id, or null when the list is
     * unset or nothing matches.
     */
    public Country getCountry(int id) {
        if (countries != null) {
            for (Country c : countries) {
                if (c.getId() == id) {
                    return c;
                }
            }
        }
        return null;
    }

    public ArrayList<City> getCities() {
        return cities;
    }

    public void setCities(ArrayList<City> cities) {
        this.cities = cities;
    }

    /**
     * Same lookup as getCountry, over the city list.
     */
    public City getCity(int id) {
        if (cities != null) {
            for (City c : cities) {
                if (c.getId() == id) {
                    return c;
                }
            }
        }
        return null;
    }

    @Override
    public void onTerminate() {
        // off() with no arguments removes every listener, the chat one included, before the
        // connection is closed; if no socket was ever made nothing is done.
        if (mSocket != null) {
            mSocket.off();
            if (mSocket.connected()) {
                mSocket.disconnect();
            }
        }
        super.onTerminate();
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
        // The log line needs both the customer and its user, so a null customer or user is stored
        // without logging.
        if (customer != null && customer.getUser() != null) {
            Log.d(TAG, "User Info => Id: " + customer.getUser().getUser_id() + " , Name: " + customer.getUser().getName() + " , Phone: " + customer.getUser().getPhone());
        }
    }

    public SignupInfo getSignupInfo() {
        return signupInfo;
    }

    public void setSignupInfo(SignupInfo signupInfo) {
        this.signupInfo = signupInfo;
    }

    public int getRequestedService() {
        return requestedService;
    }

    public void setRequestedService(int requestedService) {
        this.requestedService = requestedService;
    }

    public ArrayList<PaymentOption> getPaymentMethods() {
        return paymentMethods;
    }

    public void setPaymentMethods(ArrayList<PaymentOption> paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    public Trip getCurrentTrip() {
        return currentTrip;
    }

    public void setCurrentTrip(Trip currentTrip) {
        this.currentTrip = currentTrip;
        // Clearing the trip also drops the checkout id, while setting a non-null trip keeps
        // whatever id is already stored.
        if (currentTrip == null) {
            this.checkoutId = null;
        }
    }

    public String getCheckoutId() {
        return checkoutId;
    }

    public void setCheckoutId(String checkoutId) {
        this.checkoutId = checkoutId;
    }

    /**
     * Reflects only the last activityResumed or activityPaused call, and is false until the first
     * resume is reported.
     */
    public boolean isActivityVisible() {
        return activityVisible;
    }

    public void activityResumed() {
        activityVisible = true;
    }

    public void activityPaused() {
        activityVisible = false;
    }
}

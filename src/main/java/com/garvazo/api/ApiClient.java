package com.garvazo.api;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garvazo.api.models.CommonResponse;
import com.garvazo.api.models.GetBillsResponse;
import com.garvazo.api.models.GetBranchesResponse;
import com.garvazo.api.models.GetCityListResponse;
import com.garvazo.api.models.GetContractsResponse;
import com.garvazo.api.models.GetCountryListResponse;
import com.garvazo.api.models.GetCouponDetailsResponse;
import com.garvazo.api.models.GetDirectionResponse;
import com.garvazo.api.models.GetMyRidesResponse;
import com.garvazo.api.models.GetPaymentOptionsResponse;
import com.garvazo.api.models.GetPlacesResponse;
import com.garvazo.api.models.GetRentBookResponse;
import com.garvazo.api.models.GetRentalCarCategories;
import com.garvazo.api.models.GetRentalCarsByBranch;
import com.garvazo.api.models.GetServiceCategoryResponse;
import com.garvazo.api.models.GetTokenResponse;
import com.garvazo.api.models.GetTopRequestedCarsResponse;
import com.garvazo.api.models.GetWalletResponse;
import com.garvazo.api.models.LoginResponse;
import com.garvazo.api.models.RegistrationResponse;
import com.garvazo.api.models.RequestTripResponse;
import com.garvazo.api.models.SetDefaultPaymentOptionResponse;
import com.garvazo.api.models.UpdateProfileResponse;
import com.garvazo.utils.Constants;

import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Static facade over ApiInterface. Each method logs, adds the "Bearer " prefix where the endpoint
 * needs it, and returns a Call that has not run yet. The caller must start it with enqueue or
 * execute, and a Call runs only once, so a retry needs clone().
 */
public class ApiClient {

    public static String TAG = " --CarApp-- " + ApiClient.class.getSimpleName();
    /**
     * One shared OkHttpClient, so every request made through apiService reuses its connection pool
     * and settings.
     */
    static OkHttpClient client = new OkHttpClient.Builder().
            connectTimeout(10000, TimeUnit.MILLISECONDS).
            writeTimeout(10000, TimeUnit.MILLISECONDS).
            readTimeout(15000, TimeUnit.MILLISECONDS).build();
    /**
     * Lenient parsing lets responses with relaxed JSON syntax, such as unquoted names or
     * single-quoted strings, deserialize instead of failing the whole call.
     */
    static Gson gson = new GsonBuilder().setLenient().create();
    /**
     * The relative paths in ApiInterface, such as "api/countries", resolve against this base. If a
     * path segment is ever added to it, the base must end in "/", or that last segment gets
     * replaced.
     */
    static Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(System.getProperty("garvazo.api.url", "https://rental-api.example"))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(client)
            .build();

    /**
     * Static fields initialise in textual order, so this line must stay below retrofit. If it were
     * moved above, getClient would see null and build a Retrofit without the lenient Gson and the
     * shared client.
     */
    static ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

    /**
     * Returns the shared Retrofit. The branch builds one with the default Gson converter and
     * default OkHttp settings.
     */
    private static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("garvazo.api.url", "https://rental-api.example"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /*
     * Api call to get Country list from server
     * */
    public static Call<GetCountryListResponse> getCountryList() {
        Log.d(TAG, "API Call ::  Get Country List....");
        return apiService.getCountryList();
    }

    /*
     * Api call to get City list from server
     * */
    public static Call<GetCityListResponse> getCityList() {
        Log.d(TAG, "API Call ::  Get City List....");
        return apiService.getCityList();
    }

    /*
     * Api call to Login and get User details
     * */
    public static Call<LoginResponse> login(String phoneCode, String phone, String password) {
        Log.d(TAG, "API Call ::  Login....");
        return apiService.login(phoneCode, phone, password);
    }

    /*
     * Api call to Register New user
     * */
    public static Call<RegistrationResponse> register(String name, String email, String phone,
                                                      String password, int countryID, int nationalityID) {
        Log.d(TAG, "API Call ::  Register....");
        return apiService.register(name, email, phone, password, countryID, nationalityID);
    }

    /*
     * Api call to resend OTP
     * */
    public static Call<CommonResponse> resendOtp(String phoneCode, String phone) {
        Log.d(TAG, "API Call ::  Resend Otp....");
        return apiService.resendOtp(Constants.UserType, phoneCode, phone);
    }

    /*
     * Api call to send an OTP for a new password, which the verified OTP makes the account's
     * */
    public static Call<CommonResponse> forgotPassword(String phoneCode, String phone, String password) {
        Log.d(TAG, "API Call ::  Forgot Password....");
        return apiService.forgotPassword(Constants.UserType, phoneCode, phone, password);
    }

    /*
     * Api call to Validate OTP
     * */
    public static Call<LoginResponse> verifyOtp(String phoneCode, String phone, String otp) {
        Log.d(TAG, "API Call ::  Verify Otp....");
        return apiService.verifyOtp(Constants.UserType, phoneCode, phone, otp);
    }

    /*
     * Api call to update Push token for the user
     * */
    public static Call<CommonResponse> updatePushToken(String accessToken, String deviceToken,
                                                       String deviceOs) {
        Log.d(TAG, "API Call ::  Update Push Token....");
        // String concatenation never throws here. A null accessToken produces the header "Bearer
        // null", which is sent as is. Every authenticated method below builds the header the same
        // way.
        String authString = "Bearer " + accessToken;
        return apiService.updatePushToken(authString, deviceToken, deviceOs);
    }

    /*
     * Api call to get direction from server
     * */
    public static Call<GetDirectionResponse> getDirection(String accessToken, double fromLat, double fromLon,
                                                          double toLat, double toLon) {
        Log.d(TAG, "API Call ::  Get Direction....");
        String authString = "Bearer " + accessToken;
        // The coordinates are sent in the order from, then to. Swapping the arguments silently
        // reverses the route.
        return apiService.getDirection(authString, fromLat, fromLon, toLat, toLon);
    }

    /*
     * Api call to get service categories list from server
     * */
    public static Call<GetServiceCategoryResponse> getServiceCategories(String accessToken, int serviceID,
                                                                        double fromLat, double fromLon, double toLat, double toLon,
                                                                        String fromAddress, String toAddress) {
        Log.d(TAG, "API Call ::  Get Service Categories....");
        String authString = "Bearer " + accessToken;
        return apiService.getServiceCategories(authString, serviceID, fromLat, fromLon, toLat, toLon,
                fromAddress, toAddress);
    }

    /*
     * Api call to get details of applied coupon from server
     * */
    public static Call<GetCouponDetailsResponse> getAppliedCouponDetails(String accessToken) {
        Log.d(TAG, "API Call ::  Get Applied Coupon Details....");
        String authString = "Bearer " + accessToken;
        return apiService.getAppliedCouponDetails(authString);
    }

    /*
     * Api call to apply coupon code on server
     * */
    public static Call<GetCouponDetailsResponse> applyCouponCode(String accessToken, String couponCode) {
        Log.d(TAG, "API Call ::  Apply Coupon Code....");
        String authString = "Bearer " + accessToken;
        return apiService.applyCouponCode(authString, couponCode);
    }

    /*
     * Api call to remove coupon code on server
     * */
    public static Call<GetCouponDetailsResponse> removeCouponCode(String accessToken, String couponCode) {
        Log.d(TAG, "API Call ::  Remove Coupon Code....");
        String authString = "Bearer " + accessToken;
        return apiService.removeCouponCode(authString, couponCode);
    }

    /*
     * Api call to get list of payment options for the user from server
     * */
    public static Call<GetPaymentOptionsResponse> getPaymentMethods(String accessToken) {
        Log.d(TAG, "API Call ::  Get Payment Methods....");
        String authString = "Bearer " + accessToken;
        return apiService.getPaymentMethods(authString);
    }

    /*
     * Api call to create new trip request on server
     * */
    public static Call<RequestTripResponse> requestNewTrip(String accessToken, int categoryID,
                                                           double fromLat, double fromLon,
                                                           double toLat, double toLon,
                                                           String fromAddress, String toAddress) {
        Log.d(TAG, "API Call ::  Request New Trip....");
        String authString = "Bearer " + accessToken;
        return apiService.requestNewTrip(authString, categoryID, fromLat, fromLon, toLat, toLon,
                fromAddress, toAddress);
    }

    /*
     * Api call to get current trip details of the user from server
     * */
    public static Call<RequestTripResponse> getCurrentTrip(String accessToken) {
        Log.d(TAG, "API Call ::  Get Current Trip....");
        String authString = "Bearer " + accessToken;
        return apiService.getCurrentTrip(authString);
    }

    /*
     * Api call to Cancel a trip on server
     * */
    public static Call<RequestTripResponse> cancelTripRequest(String accessToken, int tripID,
                                                              int status) {
        Log.d(TAG, "API Call ::  Cancel Trip Request....");
        String authString = "Bearer " + accessToken;
        // status is passed through unchanged as the trip status. This method does not force a
        // cancel value, so the caller chooses it.
        return apiService.cancelTripRequest(authString, tripID, status);
    }

    /*
     * Api call to get list of nearest car rental branches list from server
     * */
    public static Call<GetBranchesResponse> getNearestBranches(String accessToken, int pageNo,
                                                               double latitude, double longitude) {
        // pageNo goes out as the "page" query parameter. It is logged so calls for different pages
        // can be told apart.
        Log.d(TAG, "API Call ::  Get Nearest Branches (" + pageNo + ")....");
        String authString = "Bearer " + accessToken;
        return apiService.getNearestBranches(authString, pageNo, latitude, longitude);
    }

    /*
     * Api call to get Rental car categories list from server
     * */
    public static Call<GetRentalCarCategories> getRentalCarCategories(String accessToken) {
        Log.d(TAG, "API Call ::  Get Rental Car Categories....");
        String authString = "Bearer " + accessToken;
        return apiService.getRentalCarCategories(authString);
    }

    /*
     * Api call to get Rental car list by Branch for the user from server
     * */
    public static Call<GetRentalCarsByBranch> getRentalCarsByBranch(String accessToken,
                                                                    int pageNo, int branchID) {
        Log.d(TAG, "API Call ::  Get Rental Cars By Branch (" + pageNo + ")....");
        String authString = "Bearer " + accessToken;
        return apiService.getRentalCarsByBranch(authString, pageNo, branchID);
    }

    /*
     * Api call to get list of user's rental contracts from server
     * */
    public static Call<GetContractsResponse> getContracts(String accessToken, int pageNo,
                                                          String fromDate, String toDate) {
        Log.d(TAG, "API Call ::  Get Contracts (" + pageNo + ")....");
        String authString = "Bearer " + accessToken;
        // fromDate travels in the URL query and toDate in the form body. Neither is parsed or
        // checked here, so the caller must supply the format the server expects.
        return apiService.getContracts(authString, pageNo, fromDate, toDate);
    }

    /*
     * Api call to get list of user's bills from server
     * */
    public static Call<GetBillsResponse> getBills(String accessToken, int pageNo, String fromDate, String toDate) {
        Log.d(TAG, "API Call ::  Get Bills (" + pageNo + ")....");
        String authString = "Bearer " + accessToken;
        return apiService.getBills(authString, pageNo, fromDate, toDate);
    }

    /*
     * Api call to get top requested rental car list from server
     * */
    public static Call<GetTopRequestedCarsResponse> getTopRequestedCars(String accessToken) {
        Log.d(TAG, "API Call ::  Get Top Requested Cars....");
        String authString = "Bearer " + accessToken;
        return apiService.getTopRequestedCars(authString);
    }

    /*
     * Api call to get user's ride history from server
     * */
    public static Call<GetMyRidesResponse> getRideHistory(String accessToken, int pageNo) {
        Log.d(TAG, "API Call ::  Get Ride History (" + pageNo + ")....");
        String authString = "Bearer " + accessToken;
        return apiService.getRideHistory(authString, pageNo);
    }

    /*
     * Api call to get the User's wallet details from server
     * */
    public static Call<GetWalletResponse> getWalletDetails(String accessToken) {
        Log.d(TAG, "API Call ::  Get Wallet Info....");
        String authString = "Bearer " + accessToken;
        return apiService.getWalletDetails(authString);
    }

    /*
     * Api call to get the User's favorite place details from server
     * */
    public static Call<GetPlacesResponse> getPlaces(String accessToken) {
        Log.d(TAG, "API Call ::  Get Places....");
        String authString = "Bearer " + accessToken;
        return apiService.getPlaces(authString);
    }

    /*
     * Api call to delete a favorite place from server
     * */
    public static Call<CommonResponse> DeletePlace(String accessToken,
                                                   int placeID) {
        Log.d(TAG, "API Call ::  Delete Place....");
        String authString = "Bearer " + accessToken;
        return apiService.deletePlace(authString, placeID);
    }

    /*
     * Api call to add a favorite place by the user on server
     * */
    public static Call<CommonResponse> AddPlace(String accessToken, String title, String address,
                                                double latitude, double longitude) {
        Log.d(TAG, "API Call ::  Add Place....");
        String authString = "Bearer " + accessToken;
        return apiService.AddPlace(authString, title, address, latitude, longitude);
    }

    /*
     * Api call to book a Rental car by the user on server
     * */
    public static Call<GetRentBookResponse> BookRent(String accessToken, int carID, String pickup, int duration) {
        Log.d(TAG, "API Call ::  Book Rent....");
        String authString = "Bearer " + accessToken;
        // pickup is sent as text without validation. duration goes out as duration_in_days, so a
        // value of 3 books three days.
        return apiService.BookRent(authString, carID, pickup, duration);
    }

    /*
     * Api call to get payment token from server
     * */
    public static Call<GetTokenResponse> getToken(String accessToken, int productID, String productType
            , String productPrice, String currency) {
        Log.d(TAG, "API Call ::  Get Token....");
        String authString = "Bearer " + accessToken;
        // productPrice is a String, so the amount is sent exactly as given. For example, "150.00"
        // keeps its trailing zeros, which a double would turn into "150.0".
        return apiService.getToken(authString, productID, productType, productPrice, currency);
    }

    /**
     * Fetches a token for registering a card. Unlike getToken, it sends no product, amount or
     * currency.
     */
    public static Call<GetTokenResponse> getCardRegistrationToken(String accessToken) {
        Log.d(TAG, "API Call ::  Get Cards....");
        String authString = "Bearer " + accessToken;
        return apiService.getCardRegistrationToken(authString);
    }

    /**
     * Sends the same request as getToken: the same endpoint with the same five fields.
     */
    public static Call<GetTokenResponse> generateCheckoutId(String accessToken, int productID, String productType
            , String productPrice, String currency) {
        Log.d(TAG, "API Call ::  Generating Checkout Id for payment....");
        String authString = "Bearer " + accessToken;
        return apiService.generateCheckoutId(authString, productID, productType, productPrice, currency);
    }

    /*
     * Api call to get payment status from server
     * */
    public static Call<CommonResponse> getPaymentStatus(String accessToken, String checkoutId,
                                                        String serviceType, int serviceID) {
        Log.d(TAG, "API Call ::  Generating Payment status....");
        String authString = "Bearer " + accessToken;
        // serviceID is sent as id, together with serviceType.
        return apiService.getPayStatus(authString, checkoutId, serviceType, serviceID);
    }

    /*
     * Api call to rate a driver by the user
     * */
    public static Call<CommonResponse> rateDriver(String accessToken, int tripId, float rate,
                                                  String comment, int ratedFor) {
        Log.d(TAG, "API Call ::  Rate Driver....");
        String authString = "Bearer " + accessToken;
        // A float rate such as 4.5f goes out as "4.5".
        return apiService.rateDriver(authString, tripId, rate, comment, ratedFor);
    }

    /*
     * Api call to update User's profile details to the server
     * */
    public static Call<UpdateProfileResponse> updateProfile(String accessToken, RequestBody name, RequestBody surname,
                                                            RequestBody email, RequestBody gender, RequestBody dob,
                                                            RequestBody nationality_id, RequestBody nationalID,
                                                            RequestBody address, RequestBody city_id,
                                                            RequestBody zipcode, MultipartBody.Part filePart) {
        Log.d(TAG, "API Call ::  Update Profile....");
        String authString = "Bearer " + accessToken;
        // The caller builds each RequestBody with its own media type. filePart must carry its own
        // form name, because the interface declares it without one.
        return apiService.updateProfile(authString, name, surname, email, gender, dob,
                nationality_id, nationalID, address, city_id, zipcode, filePart);
    }

    /*
     * Api call to set any one payment option as default payment method for the user on server
     * */
    public static Call<SetDefaultPaymentOptionResponse> setDefaultPaymentMethod(String accessToken, int paymentID) {
        Log.d(TAG, "API Call ::  Setting Default Payment Option....");
        String authString = "Bearer " + accessToken;
        return apiService.setDefaultPaymentMethod(authString, paymentID);
    }

}

/*
 * Declares the HTTP contract that ApiClient turns into its shared apiService through Retrofit.
 * Each method maps to one path relative to the base URL, and Retrofit builds the request from the
 * annotations: form-encoded POSTs send their arguments as body fields, GETs carry no body, and
 * paged lists put the page number in the query string. The interface keeps no state, and every
 * method returns an unexecuted Call, so the caller chooses execute or enqueue, and a Call can run
 * only once. Authenticated methods take the full Authorization value, already prefixed with
 * "Bearer " by ApiClient.
 */
package com.garvazo.api;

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

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Paths have no leading slash, so they are resolved under the base URL's path, and Retrofit
 * requires a base URL with a path to end in "/".
 */
public interface ApiInterface {

    /**
     * Takes no Authorization header, so this and the city list can be fetched before the user has
     * a token.
     */
    @GET("api/countries")
    Call<GetCountryListResponse> getCountryList();

    @GET("api/cities")
    Call<GetCityListResponse> getCityList();

    /**
     * The phone code and the number go as separate fields, matching the pair that the OTP
     * endpoints below also take.
     */
    @FormUrlEncoded
    @POST("api/login")
    Call<LoginResponse> login(@Field("phone_code") String phoneCode, @Field("phone") String phone,
                              @Field("password") String password);

    /**
     * The int ids are sent as decimal text in the form body, for example country_id=5.
     */
    @FormUrlEncoded
    @POST("api/register")
    Call<RegistrationResponse> register(@Field("name") String name, @Field("email") String email, @Field("phone") String phone,
                                        @Field("password") String password, @Field("country_id") int countryID,
                                        @Field("nationality_id") int nationalityID);

    /**
     * user_type_id is supplied by the caller. ApiClient always passes the same value for every OTP
     * endpoint.
     */
    @FormUrlEncoded
    @POST("api/resend_otp")
    Call<CommonResponse> resendOtp(@Field("user_type_id") int userTypeID, @Field("phone_code") String phoneCode, @Field("phone") String phone);

    /**
     * Takes the same user_type_id, phone_code and phone fields as the other OTP calls, plus the
     * new password.
     */
    @FormUrlEncoded
    @POST("api/forgot_password")
    Call<CommonResponse> forgotPassword(@Field("user_type_id") int userTypeID, @Field("phone_code") String phoneCode, @Field("phone") String phone, @Field("password") String password);

    /**
     * Returns the same LoginResponse type as login, so a successful verification can be handled
     * through the same path as a login.
     */
    @FormUrlEncoded
    @POST("api/verify_register_otp")
    Call<LoginResponse> verifyOtp(@Field("user_type_id") int userTypeID, @Field("phone_code") String phoneCode, @Field("phone") String phone, @Field("otp") String otp);

    /**
     * These field names are camelCase, unlike most others here, and the server matches field names
     * exactly.
     */
    @FormUrlEncoded
    @POST("api/add_user_device")
    Call<CommonResponse> updatePushToken(@Header("Authorization") String bearer, @Field("deviceToken") String devToken,
                                         @Field("deviceOs") String deviceOs);

    /**
     * Doubles are written as text, so 24.7136 becomes from_lat=24.7136. These coordinate names
     * differ from the fromlatitude style used by the category and trip calls.
     */
    @FormUrlEncoded
    @POST("api/get_direction")
    Call<GetDirectionResponse> getDirection(@Header("Authorization") String bearer,
                                            @Field("from_lat") double fromLat, @Field("from_long") double fromLon,
                                            @Field("to_lat") double toLat, @Field("to_long") double toLon);

    /**
     * Uses the same coordinate and address field names as create_trip, so the values chosen for a
     * category quote can be sent again unchanged to request the trip.
     */
    @FormUrlEncoded
    @POST("api/get_category_by_service")
    Call<GetServiceCategoryResponse> getServiceCategories(@Header("Authorization") String bearer,
                                                          @Field("serviceid") int serviceID, @Field("fromlatitude") double fromLat,
                                                          @Field("fromlongitude") double fromLon, @Field("tolatitude") double toLat,
                                                          @Field("tolongitude") double toLon, @Field("fromaddress") String fromAddress,
                                                          @Field("toaddress") String toAddress);

    /**
     * All three coupon calls return GetCouponDetailsResponse, so a caller can refresh its coupon
     * display from any of them.
     */
    @GET("api/user_coupon_details")
    Call<GetCouponDetailsResponse> getAppliedCouponDetails(@Header("Authorization") String bearer);

    @FormUrlEncoded
    @POST("api/add_user_coupon")
    Call<GetCouponDetailsResponse> applyCouponCode(@Header("Authorization") String bearer, @Field("coupon_code") String couponCode);

    /**
     * Sends the same single field as applyCouponCode and differs only in the path.
     */
    @FormUrlEncoded
    @POST("api/remove_user_coupon")
    Call<GetCouponDetailsResponse> removeCouponCode(@Header("Authorization") String bearer, @Field("coupon_code") String couponCode);

    @GET("api/user_payment_options")
    Call<GetPaymentOptionsResponse> getPaymentMethods(@Header("Authorization") String bearer);

    @FormUrlEncoded
    @POST("api/create_trip")
    Call<RequestTripResponse> requestNewTrip(@Header("Authorization") String bearer, @Field("categoryId") int categoryID,
                                             @Field("fromlatitude") double fromLat, @Field("fromlongitude") double fromLon,
                                             @Field("tolatitude") double toLat, @Field("tolongitude") double toLon,
                                             @Field("fromaddress") String fromAddress, @Field("toaddress") String toAddress);

    @GET("api/my_current_trip")
    Call<RequestTripResponse> getCurrentTrip(@Header("Authorization") String bearer);

    /**
     * The status value goes to the server as given, and this method sets none itself.
     */
    @FormUrlEncoded
    @POST("api/update_trip_status")
    Call<RequestTripResponse> cancelTripRequest(@Header("Authorization") String bearer,
                                                @Field("trip_id") int tripID, @Field("status") int tripStatus);

    @FormUrlEncoded
    @POST("api/nearest_branches")
    Call<GetBranchesResponse> getNearestBranches(@Header("Authorization") String bearer, @Query("page") int pageNo,
                                                 @Field("latitude") double latitude, @Field("longitude") double longitude);

    @GET("api/rental_car_categories")
    Call<GetRentalCarCategories> getRentalCarCategories(@Header("Authorization") String bearer);

    /**
     * Paged like nearest_branches, with the branch id in the body.
     */
    @FormUrlEncoded
    @POST("api/rental_cars_by_branch")
    Call<GetRentalCarsByBranch> getRentalCarsByBranch(@Header("Authorization") String bearer, @Query("page") int pageNo, @Field("branch_id") int branchID);

    @FormUrlEncoded
    @POST("api/my_rent_list")
    Call<GetContractsResponse> getContracts(@Header("Authorization") String bearer, @Query("page") int pageNo,
                                            @Query("from_date") String fromDate, @Field("to_date") String toDate);

    /**
     * Uses the same layout as getContracts, with from_date in the URL and to_date in the body.
     */
    @FormUrlEncoded
    @POST("api/my_bill_list")
    Call<GetBillsResponse> getBills(@Header("Authorization") String bearer, @Query("page") int pageNo,
                                    @Query("from_date") String fromDate, @Field("to_date") String toDate);

    @GET("api/top_cars")
    Call<GetTopRequestedCarsResponse> getTopRequestedCars(@Header("Authorization") String bearer);

    @POST("api/my_rides")
    Call<GetMyRidesResponse> getRideHistory(@Header("Authorization") String bearer, @Query("page") int pageNo);

    @GET("api/my_wallet")
    Call<GetWalletResponse> getWalletDetails(@Header("Authorization") String bearer);

    /**
     * Shares its path with AddPlace, and the HTTP method alone decides between listing and adding.
     */
    @GET("api/favorite_places")
    Call<GetPlacesResponse> getPlaces(@Header("Authorization") String bearer);

    /**
     * Removes a place by the id that getPlaces returned for it.
     */
    @FormUrlEncoded
    @POST("api/delete_favorite_place")
    Call<CommonResponse> deletePlace(@Header("Authorization") String bearer, @Field("id") int placeID);

    @FormUrlEncoded
    @POST("api/favorite_places")
    Call<CommonResponse> AddPlace(@Header("Authorization") String bearer, @Field("title") String title,
                                  @Field("address") String address, @Field("latitude") double latitude, @Field("longitude") double longitude);

    /**
     * pickup_on is sent as the caller's string, unparsed, and duration_in_days is a whole number
     * of days.
     */
    @FormUrlEncoded
    @POST("api/rental_car_bookings")
    Call<GetRentBookResponse> BookRent(@Header("Authorization") String bearer, @Field("car_id") int carID,
                                       @Field("pickup_on") String pickupOn, @Field("duration_in_days") int duration);

    /**
     * generateCheckoutId posts to the same path with identical fields, so both produce the same
     * request.
     */
    @FormUrlEncoded
    @POST("api/get_payment_token")
    Call<GetTokenResponse> getToken(@Header("Authorization") String bearer, @Field("product_id") int productID,
                                    @Field("product_type") String productType, @Field("amount") String productPrice,
                                    @Field("currency") String currency);

    @FormUrlEncoded
    @POST("api/get_payment_token")
    Call<GetTokenResponse> generateCheckoutId(@Header("Authorization") String bearer, @Field("product_id") int productID,
                                              @Field("product_type") String productType, @Field("amount") String productPrice,
                                              @Field("currency") String currency);

    /**
     * Sends no product or amount, only the bearer header.
     */
    @GET("api/get_registration_token")
    Call<GetTokenResponse> getCardRegistrationToken(@Header("Authorization") String bearer);

    /**
     * The meaning of the id field depends on service_type, which the server reads together with
     * the checkout id.
     */
    @FormUrlEncoded
    @POST("api/get_payment_status")
    Call<CommonResponse> getPayStatus(@Header("Authorization") String bearer, @Field("checkout_id") String checkoutId,
                                      @Field("service_type") String serviceType, @Field("id") int serviceID);

    /**
     * rated_for is sent as an int, and the meaning of its values is left to the server.
     */
    @FormUrlEncoded
    @POST("api/ratings")
    Call<CommonResponse> rateDriver(@Header("Authorization") String bearer, @Field("trip_id") int tripId,
                                    @Field("rating") float rating, @Field("rating_comment") String comment,
                                    @Field("rated_for") int ratedFor);

    @Multipart
    @POST("api/update_customer_details")
    Call<UpdateProfileResponse> updateProfile(@Header("Authorization") String bearer, @Part("name") RequestBody name,
                                              @Part("surname") RequestBody surname, @Part("email") RequestBody email,
                                              @Part("gender") RequestBody gender, @Part("dob") RequestBody dob,
                                              @Part("nationality") RequestBody nationalityID, @Part("national_id") RequestBody nationalID,
                                              @Part("address") RequestBody address, @Part("city_id") RequestBody cityID,
                                              @Part("zipcode") RequestBody zipcode, @Part MultipartBody.Part filePart);

    /**
     * Sends only the chosen option's id, and the server decides which option stops being the
     * default.
     */
    @FormUrlEncoded
    @POST("api/update_payment_default_options")
    Call<SetDefaultPaymentOptionResponse> setDefaultPaymentMethod(@Header("Authorization") String bearer,
                                                                  @Field("payment_option_id") int paymentOptionID);

}

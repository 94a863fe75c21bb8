/*
 * Holds one rental contract parsed by Gson from JSON. It uses the same keys and getters as Bill
 * but has no download link. The fields have no setters, so they change only through
 * deserialization, and a missing key leaves zero or null.
 */
package com.garvazo.models;

import com.google.gson.annotations.SerializedName;

public class Contract {

    /**
     * The id, user_id, car_id and branch_id values are ints, and each defaults to 0 when the key
     * is absent.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("user_id")
    private int user_id;

    @SerializedName("car_id")
    private int car_id;

    @SerializedName("branch_id")
    private int branch_id;

    @SerializedName("created_at")
    private String created_at;

    @SerializedName("booking_no")
    private String booking_no;

    @SerializedName("branch_name")
    private String branch_name;

    /**
     * The amount is a float that Gson reads from a JSON number.
     */
    @SerializedName("amount")
    private float amount;

    @SerializedName("branch_code")
    private String branch_code;

    @SerializedName("booking_status")
    private String booking_status;

    /**
     * The pickup, dropoff, creation and remaining-time values stay unparsed strings.
     */
    @SerializedName("pickup_on")
    private String pickup_on;

    /**
     * The day count is an int, and getDuration returns it.
     */
    @SerializedName("duration_in_days")
    private int duration_in_days;

    @SerializedName("dropoff_on")
    private String dropoff_on;

    @SerializedName("remaining_time")
    private String remaining_time;

    @SerializedName("car_name")
    private String car_name;

    /**
     * The model year is an int here, while RentalCar keeps its model year as a string.
     */
    @SerializedName("car_model_year")
    private int car_model_year;

    @SerializedName("registration_no")
    private String registration_no;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return user_id;
    }

    public int getCarId() {
        return car_id;
    }

    public int getBranchId() {
        return branch_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getBooking_no() {
        return booking_no;
    }

    public String getBranch_name() {
        return branch_name;
    }

    public float getAmount() {
        return amount;
    }

    public String getBranch_code() {
        return branch_code;
    }

    public String getBooking_status() {
        return booking_status;
    }

    public String getPickup_on() {
        return pickup_on;
    }

    /**
     * getDuration exposes the duration_in_days field under a shorter name.
     */
    public int getDuration() {
        return duration_in_days;
    }

    public String getDropoff_on() {
        return dropoff_on;
    }

    public String getRemaining_time() {
        return remaining_time;
    }

    public String getCar_name() {
        return car_name;
    }

    public int getCarModelYear() {
        return car_model_year;
    }

    public String getRegistration_no() {
        return registration_no;
    }
}

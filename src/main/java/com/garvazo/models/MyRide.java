/*
 * Holds one ride record parsed by Gson from JSON, covering the driver and customer, the route, the
 * charges, the status and the payment. Every field is private and has a getter but no setter.
 * Coordinates are doubles and status is an int, but the money values, distance and timestamps are
 * strings, so callers parse them before doing any arithmetic. A key missing from the JSON leaves
 * its number field at zero and its string field null.
 */
package com.garvazo.models;

import com.google.gson.annotations.SerializedName;

public class MyRide {

    /**
     * The ride id is an int, but driver_id, customer_id and car_id are strings.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("driver_name")
    private String driver_name;

    @SerializedName("driver_id")
    private String driver_id;

    @SerializedName("customer_name")
    private String customer_name;

    @SerializedName("customer_id")
    private String customer_id;

    /**
     * service_id and category_id are ints and read as 0 when their keys are absent.
     */
    @SerializedName("service_id")
    private int service_id;

    @SerializedName("service_name")
    private String service_name;

    @SerializedName("trip_no")
    private String trip_no;

    @SerializedName("pickup_on")
    private String pickup_on;

    /**
     * The distance arrives as text and is not converted to a number here.
     */
    @SerializedName("distance")
    private String distance;

    /**
     * The amount, tax, discount and final_amount values are separate strings, and this class does
     * not derive any one of them from the others.
     */
    @SerializedName("amount")
    private String amount;

    @SerializedName("car_name")
    private String car_name;

    @SerializedName("car_id")
    private String car_id;

    /**
     * The per-km, minimum and cancellation charges are also kept as received text.
     */
    @SerializedName("km_charge")
    private String km_charge;

    @SerializedName("dropoff_on")
    private String dropoff_on;

    @SerializedName("minimum_charge")
    private String minimum_charge;

    @SerializedName("cancellation_charge")
    private String cancellation_charge;

    @SerializedName("category_id")
    private int category_id;

    @SerializedName("from_address")
    private String from_address;

    /**
     * The pickup coordinates are doubles taken from the JSON as they are, and a missing key leaves
     * 0.0.
     */
    @SerializedName("from_location_lat")
    private double from_location_lat;

    @SerializedName("from_location_lng")
    private double from_location_lng;

    @SerializedName("to_address")
    private String to_address;

    /**
     * The drop-off coordinates follow the same rule as the pickup coordinates, and
     * getTo_location_lat and getTo_location_lng return them.
     */
    @SerializedName("to_location_lat")
    private double to_location_lat;

    @SerializedName("to_location_lng")
    private double to_location_lng;

    /**
     * The status is a numeric code, and this class does not define what each value means.
     */
    @SerializedName("status")
    private int status;

    /**
     * is_now_trip is a string flag, so callers compare its text, not a boolean.
     */
    @SerializedName("is_now_trip")
    private String is_now_trip;

    @SerializedName("tax")
    private String tax;

    @SerializedName("discount")
    private String discount;

    @SerializedName("final_amount")
    private String final_amount;

    /**
     * payment_status is a string, while payment_method_id is an int.
     */
    @SerializedName("payment_status")
    private String payment_status;

    @SerializedName("payment_method_id")
    private int payment_method_id;

    /**
     * The payment method name comes flattened into the ride JSON rather than as a nested
     * PaymentMethod object.
     */
    @SerializedName("payment_method_name")
    private String payment_method_name;

    public int getStatus() {
        return status;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public String getPayment_method_name() {
        return payment_method_name;
    }

    public int getPayment_method_id() {
        return payment_method_id;
    }

    public String getFinal_amount() {
        return final_amount;
    }

    public String getTax() {
        return tax;
    }

    public String getDiscount() {
        return discount;
    }

    public String getAmount() {
        return amount;
    }

    public String getCancellation_charge() {
        return cancellation_charge;
    }

    public String getKm_charge() {
        return km_charge;
    }

    public String getMinimum_charge() {
        return minimum_charge;
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getDistance() {
        return distance;
    }

    public String getDropoff_on() {
        return dropoff_on;
    }

    public String getPickup_on() {
        return pickup_on;
    }

    public double getTo_location_lng() {
        return to_location_lng;
    }

    public double getTo_location_lat() {
        return to_location_lat;
    }

    public String getTo_address() {
        return to_address;
    }

    public double getFrom_location_lng() {
        return from_location_lng;
    }

    public double getFrom_location_lat() {
        return from_location_lat;
    }

    public String getFrom_address() {
        return from_address;
    }

    public String getCar_name() {
        return car_name;
    }

    public String getCar_id() {
        return car_id;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public String getService_name() {
        return service_name;
    }

    public int getService_id() {
        return service_id;
    }

    public String getTrip_no() {
        return trip_no;
    }

    public String getIs_now_trip() {
        return is_now_trip;
    }

    public int getId() {
        return id;
    }
}

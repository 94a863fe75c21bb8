/*
 * Maps one trip response from JSON into four Gson-filled parts: the car, the customer, the driver,
 * and the trip's own details, each a static nested class with its own @SerializedName keys.
 * Callers read the top-level object through getters and then drill into a part. Most values,
 * including money, distance and coordinates, arrive as Strings, so callers must parse them before
 * doing arithmetic. Only the ids and the status fields are ints. If a key is missing from the
 * JSON, Gson leaves the field at its Java default: null for Strings and objects, 0 for ints.
 */
package com.garvazo.models;

import com.google.gson.annotations.SerializedName;

public class Trip {
    @SerializedName("car")
    private Car car;
    @SerializedName("customer")
    private Customer customer;
    @SerializedName("driver")
    private Driver driver;
    /**
     * The JSON key is "trip", not "details". Changing the annotation would leave this field null
     * and lose all fare, route and status data.
     */
    @SerializedName("trip")
    private Details details;

    public Car getCar() {
        return car;
    }

    public Driver getDriver() {
        return driver;
    }

    public Customer getCustomer() {
        return customer;
    }

    public Details getDetails() {
        return details;
    }

    /**
     * This is the only setter in the class. A caller can replace the details after parsing, while
     * car, customer and driver keep the values Gson first read.
     */
    public void setDetails(Details details) {
        this.details = details;
    }

    /**
     * Vehicle shown for the trip. All four values are Strings, including car_id, so comparing ids
     * means comparing text rather than numbers.
     */
    public static class Car {
        @SerializedName("color")
        private String color;
        @SerializedName("registration_no")
        private String registration_no;
        @SerializedName("car_id")
        private String car_id;
        @SerializedName("car_name")
        private String car_name;

        public String getColor() {
            return color;
        }

        public String getRegistration_no() {
            return registration_no;
        }

        public String getCar_name() {
            return car_name;
        }

        public String getCar_id() {
            return car_id;
        }
    }

    /**
     * Driver profile as sent with the trip. Cancellation, acceptance, rating and wallet are
     * numeric-looking values kept as text. Callers that format or compare them must parse first,
     * and parsing fails on null or malformed text.
     */
    public static class Driver {

        @SerializedName("cancellation")
        private String cancellation;
        @SerializedName("acceptance")
        private String acceptance;

        @SerializedName("rating")
        private String rating;
        @SerializedName("wallet")
        private String wallet;

        @SerializedName("profile_image")
        private String profile_image;
        @SerializedName("phone")
        private String phone;
        @SerializedName("phone_code")
        private String phone_code;
        @SerializedName("driver_name")
        private String driver_name;

        /**
         * The id is a String here, whereas Customer uses an int user_id. Code matching the two
         * kinds of id cannot share one type.
         */
        @SerializedName("driver_id")
        private String driver_id;

        public String getCancellation() {
            return cancellation;
        }

        public String getAcceptance() {
            return acceptance;
        }

        public String getRating() {
            return rating;
        }

        public String getWallet() {
            return wallet;
        }

        public String getProfile_image() {
            return profile_image;
        }

        public String getPhone() {
            return phone;
        }

        public String getPhone_code() {
            return phone_code;
        }

        public String getDriver_name() {
            return driver_name;
        }

        public String getDriver_id() {
            return driver_id;
        }
    }

    /**
     * Customer profile for the trip. The customer is identified by an int, unlike the driver.
     */
    public static class Customer {
        @SerializedName("rating")
        private String rating;
        @SerializedName("email")
        private String email;
        @SerializedName("profile_image")
        private String profile_image;
        @SerializedName("phone")
        private String phone;
        @SerializedName("phone_code")
        private String phone_code;
        @SerializedName("name")
        private String name;
        /**
         * Being an int, a missing or null "user_id" yields 0 rather than null. A 0 cannot be told
         * apart from a real id of 0.
         */
        @SerializedName("user_id")
        private int user_id;

        public String getRating() {
            return rating;
        }

        public String getEmail() {
            return email;
        }

        public String getProfile_image() {
            return profile_image;
        }

        public String getPhone() {
            return phone;
        }

        public String getPhone_code() {
            return phone_code;
        }

        public String getName() {
            return name;
        }

        public int getUser_id() {
            return user_id;
        }
    }

    /**
     * Fare, route, payment and status data for the trip. The getters come before the field
     * declarations, but Gson binds by annotation, so declaration order does not matter.
     */
    public static class Details {

        public String getTax() {
            return tax;
        }

        public String getDiscount() {
            return discount;
        }

        public String getAmount() {
            return amount;
        }

        public String getCustomer_cancellation_notes() {
            return customer_cancellation_notes;
        }

        public String getDriver_cancellation_notes() {
            return driver_cancellation_notes;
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

        /**
         * All charge, amount, discount and tax values are Strings. Totals therefore need explicit
         * number parsing, and adding them as Strings would concatenate text instead.
         */
        @SerializedName("km_charge")
        private String km_charge;
        @SerializedName("minimum_charge")
        private String minimum_charge;

        @SerializedName("amount")
        private String amount;
        @SerializedName("id")
        private int id;
        @SerializedName("trip_no")
        private String trip_no;
        @SerializedName("is_now_trip")
        private String is_now_trip;
        @SerializedName("category_id")
        private String category_id;
        @SerializedName("service_id")
        private String service_id;
        @SerializedName("service_name")
        private String service_name;
        @SerializedName("from_address")
        private String from_address;
        /**
         * Coordinates arrive as text. A map consumer must convert both lat and lng of each end,
         * for example "24.71" to 24.71, before building a position.
         */
        @SerializedName("from_location_lat")
        private String from_location_lat;
        @SerializedName("from_location_lng")
        private String from_location_lng;
        @SerializedName("to_address")
        private String to_address;
        @SerializedName("to_location_lat")
        private String to_location_lat;
        @SerializedName("to_location_lng")
        private String to_location_lng;
        @SerializedName("pickup_on")
        private String pickup_on;
        @SerializedName("dropoff_on")
        private String dropoff_on;
        @SerializedName("distance")
        private String distance;

        @SerializedName("discount")
        private String discount;
        @SerializedName("tax")
        private String tax;

        @SerializedName("final_amount")
        private String final_amount;
        @SerializedName("payment_method_id")
        private String payment_method_id;
        @SerializedName("payment_method_name")
        private String payment_method_name;

        /**
         * payment_status and status are ints, so they can be compared with integer constants
         * directly. Each reads as 0 when its key is absent.
         */
        @SerializedName("payment_status")
        private int payment_status;
        @SerializedName("status")
        private int status;

        @SerializedName("driver_cancellation_notes")
        private String driver_cancellation_notes;

        @SerializedName("customer_cancellation_notes")
        private String customer_cancellation_notes;


        @SerializedName("cancellation_charge")
        private String cancellation_charge;

        public int getStatus() {
            return status;
        }

        public int getPayment_status() {
            return payment_status;
        }

        public String getPayment_method_name() {
            return payment_method_name;
        }

        public String getPayment_method_id() {
            return payment_method_id;
        }

        public String getFinal_amount() {
            return final_amount;
        }

        public String getCategory_id() {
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

        public String getTo_location_lng() {
            return to_location_lng;
        }

        public String getTo_location_lat() {
            return to_location_lat;
        }

        public String getTo_address() {
            return to_address;
        }

        public String getFrom_location_lng() {
            return from_location_lng;
        }

        public String getFrom_location_lat() {
            return from_location_lat;
        }

        public String getFrom_address() {
            return from_address;
        }

        public String getService_name() {
            return service_name;
        }

        public String getService_id() {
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
}

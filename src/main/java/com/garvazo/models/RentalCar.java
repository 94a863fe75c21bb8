/*
 * Holds one rental car parsed by Gson from JSON, with its rates for each rental period, its
 * specifications, its documents and its branch. It implements Serializable so that an instance can
 * be written with Java object serialization. No serialVersionUID is declared, so the JVM derives
 * one from the class structure, and adding, removing or changing fields makes earlier serialized
 * forms unreadable. Every field is a String or an int, and both can be serialized. All values are
 * read through getters only.
 */
package com.garvazo.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RentalCar implements Serializable {

    /**
     * The car id and category_id are ints, and the other ids (service, user, type, make, fuel
     * type, branch) are strings.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("service_id")
    private String service_id;

    /**
     * is_busy and is_online are string flags compared as text, not booleans.
     */
    @SerializedName("is_busy")
    private String is_busy;

    @SerializedName("user_id")
    private String user_id;

    /**
     * The rates for each period (yearly, monthly, weekly, daily and hourly) are separate strings.
     * This class does not derive one rate from another, so callers parse whichever rate they need.
     */
    @SerializedName("rent_yearly")
    private String rent_yearly;

    @SerializedName("rent_monthly")
    private String rent_monthly;

    @SerializedName("rent_weekly")
    private String rent_weekly;

    @SerializedName("rent_daily")
    private String rent_daily;

    @SerializedName("rent_hourly")
    private String rent_hourly;

    @SerializedName("transmission")
    private String transmission;

    @SerializedName("color")
    private String color;

    /**
     * The seat count and the model year are strings, so callers parse them before doing numeric
     * comparisons.
     */
    @SerializedName("seats")
    private String seats;

    @SerializedName("is_online")
    private String is_online;

    @SerializedName("category_id")
    private int category_id;

    @SerializedName("car_name")
    private String car_name;

    @SerializedName("model_year")
    private String model_year;

    @SerializedName("car_type_id")
    private String car_type_id;

    @SerializedName("car_make_id")
    private String car_make_id;

    @SerializedName("fuel_type_id")
    private String fuel_type_id;

    /**
     * engine_no and engine are separate fields, each returned unchanged by its own getter.
     */
    @SerializedName("engine_no")
    private String engine_no;

    @SerializedName("engine")
    private String engine;

    @SerializedName("description")
    private String description;

    @SerializedName("short_description")
    private String short_description;

    /**
     * The registration and insurance file values are stored as raw strings.
     */
    @SerializedName("registration_file")
    private String registration_file;

    @SerializedName("insurance_file")
    private String insurance_file;

    @SerializedName("branch_id")
    private String branch_id;

    @SerializedName("registration_no")
    private String registration_no;

    /**
     * The insurance expiry date is an unparsed string, and this class does not check it.
     */
    @SerializedName("insurance_expiry_date")
    private String insurance_expiry_date;

    @SerializedName("created_at")
    private String created_at;

    @SerializedName("updated_at")
    private String updated_at;


    public String getUpdated_at() {
        return updated_at;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getInsurance_file() {
        return insurance_file;
    }

    public String getRegistration_file() {
        return registration_file;
    }

    public String getInsurance_expiry_date() {
        return insurance_expiry_date;
    }

    public String getRegistration_no() {
        return registration_no;
    }

    public String getDescription() {
        return description;
    }

    public String getShort_description() {
        return short_description;
    }

    public String getEngine_no() {
        return engine_no;
    }

    public String getEngine() {
        return engine;
    }

    public String getColor() {
        return color;
    }

    public String getTransmission() {
        return transmission;
    }

    public String getSeats() {
        return seats;
    }

    public String getModel_year() {
        return model_year;
    }

    public String getFuel_type_id() {
        return fuel_type_id;
    }

    public String getCar_make_id() {
        return car_make_id;
    }

    public String getCar_type_id() {
        return car_type_id;
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getCar_name() {
        return car_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getBranch_id() {
        return branch_id;
    }

    public String getRent_yearly() {
        return rent_yearly;
    }

    public String getRent_monthly() {
        return rent_monthly;
    }

    public String getRent_weekly() {
        return rent_weekly;
    }

    public String getRent_daily() {
        return rent_daily;
    }

    public String getRent_hourly() {
        return rent_hourly;
    }

    public String getIs_online() {
        return is_online;
    }

    public String getIs_busy() {
        return is_busy;
    }

    public String getService_id() {
        return service_id;
    }

    public int getId() {
        return id;
    }
}

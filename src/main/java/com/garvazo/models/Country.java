/*
 * Holds one country parsed by Gson. The same type also holds a customer's nationality, so the
 * nationality field can sit next to the country name.
 */
package com.garvazo.models;

import com.google.gson.annotations.SerializedName;

public class Country {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("nationality")
    private String nationality;

    /**
     * The phone code is kept as a string and returned unchanged.
     */
    @SerializedName("phone_code")
    private String phone_code;

    /**
     * is_active is a string flag, not a boolean.
     */
    @SerializedName("is_active")
    private String is_active;


    public String getIs_active() {
        return is_active;
    }

    public String getPhone_code() {
        return phone_code;
    }

    public String getNationality() {
        return nationality;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}

/*
 * Holds one city parsed by Gson from JSON. The id is an int, but country_id and is_active arrive
 * as strings.
 */
package com.garvazo.models;

import com.google.gson.annotations.SerializedName;

public class City {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("country_id")
    private String country_id;

    /**
     * The active flag is a string, not a boolean, and callers compare its text.
     */
    @SerializedName("is_active")
    private String is_active;

    public String getIs_active() {
        return is_active;
    }

    public String getCountry_id() {
        return country_id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}

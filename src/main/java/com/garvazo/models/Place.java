/*
 * Gson fills id, title and address from the JSON keys of the same names; there are only getters,
 * and a missing key leaves 0 or null.
 */
package com.garvazo.models;

import com.google.gson.annotations.SerializedName;

/**
 * A saved (favourite) place of the customer.
 */
public class Place {

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("address")
    private String address;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }
}

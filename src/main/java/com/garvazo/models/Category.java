/*
 * Holds one ride category parsed by Gson, using camel-case JSON keys. Its price fields are all
 * strings, so a caller must parse them before doing any arithmetic.
 */
package com.garvazo.models;

import com.google.gson.annotations.SerializedName;

public class Category {

    @SerializedName("categoryId")
    private int categoryId;

    @SerializedName("categoryName")
    private String categoryName;

    @SerializedName("categoryImage")
    private String categoryImage;

    /**
     * serviceId is an int, so a missing key reads as 0.
     */
    @SerializedName("serviceId")
    private int serviceId;

    /**
     * The minimum, per-km, cancellation and approximate prices are stored as text exactly as
     * received.
     */
    @SerializedName("minCharge")
    private String minCharge;

    @SerializedName("kmCharge")
    private String kmCharge;

    @SerializedName("cancellationCharge")
    private String cancellationCharge;

    @SerializedName("approximatePrice")
    private String approximatePrice;


    public String getApproximatePrice() {
        return approximatePrice;
    }

    public String getCancellationCharge() {
        return cancellationCharge;
    }

    public String getKmCharge() {
        return kmCharge;
    }

    public String getMinCharge() {
        return minCharge;
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getCategoryId() {
        return categoryId;
    }
}

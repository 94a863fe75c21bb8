/*
 * Holds one promo coupon parsed by Gson from JSON. It exposes the coupon's name, code, type,
 * limits, reward, validity dates and discount values through getters only. The discount figures
 * are floats, but the limit, reward and dates are strings. The class does not decide which
 * discount applies or compute any amount; callers read the fields and do that themselves. A key
 * missing from the JSON leaves its number field at zero and its string field null.
 */
package com.garvazo.models;

import com.google.gson.annotations.SerializedName;

public class PromoCode {

    @SerializedName("id")
    private int id;

    @SerializedName("coupon_name")
    private String coupon_name;

    @SerializedName("coupon_code")
    private String coupon_code;

    @SerializedName("place_id")
    private String place_id;

    /**
     * The coupon type is an int code, and this class gives it no meaning.
     */
    @SerializedName("coupon_type")
    private int coupon_type;

    /**
     * The limit and reward arrive as text, so callers parse them if they need numbers.
     */
    @SerializedName("coupon_limit")
    private String coupon_limit;

    @SerializedName("coupon_reward")
    private String coupon_reward;

    /**
     * use_percentage is an int, not a boolean, and this class does not read it to choose between
     * the percentage and the fixed amount.
     */
    @SerializedName("use_percentage")
    private int use_percentage;

    /**
     * The validity dates are raw strings, and this class does not compare them with the current
     * date.
     */
    @SerializedName("coupon_from_date")
    private String coupon_from_date;

    @SerializedName("coupon_to_date")
    private String coupon_to_date;

    @SerializedName("coupon_image")
    private String coupon_image;

    @SerializedName("description")
    private String description;

    /**
     * The fixed discount amount is a float.
     */
    @SerializedName("coupon_discount_amount")
    private float coupon_discount_amount;

    @SerializedName("is_active")
    private String is_active;

    @SerializedName("created_at")
    private String created_at;

    @SerializedName("updated_at")
    private String updated_at;

    /**
     * The maximum discount and the discount percentage are also floats, and any capping of a
     * percentage discount is left to callers.
     */
    @SerializedName("coupon_max_discount_amount")
    private float coupon_max_discount_amount;

    @SerializedName("coupon_discount_percentage")
    private float coupon_discount_percentage;

    public String getIs_active() {
        return is_active;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getCoupon_to_date() {
        return coupon_to_date;
    }

    public String getCoupon_from_date() {
        return coupon_from_date;
    }

    public int getCoupon_type() {
        return coupon_type;
    }

    public String getCoupon_limit() {
        return coupon_limit;
    }

    public String getCoupon_reward() {
        return coupon_reward;
    }

    public String getCoupon_image() {
        return coupon_image;
    }

    public String getCoupon_code() {
        return coupon_code;
    }

    public float getCoupon_discount_amount() {
        return coupon_discount_amount;
    }

    public float getCoupon_max_discount_amount() {
        return coupon_max_discount_amount;
    }

    public float getCoupon_discount_percentage() {
        return coupon_discount_percentage;
    }

    public int getUse_percentage() {
        return use_percentage;
    }

    public String getDescription() {
        return description;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public String getPlace_id() {
        return place_id;
    }

    public int getId() {
        return id;
    }
}

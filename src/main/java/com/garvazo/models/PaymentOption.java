/*
 * Holds a saved payment option parsed by Gson from JSON, with the card details, the title and the
 * default flag. Its "payment_method" object is parsed into a nested PaymentMethod. setIs_default
 * is its only setter, so the default flag is the one value a caller can change after parsing, and
 * that change stays in memory only.
 */
package com.garvazo.models;

import com.google.gson.annotations.SerializedName;

public class PaymentOption {

    @SerializedName("id")
    private int id;

    @SerializedName("user_id")
    private String user_id;

    /**
     * This field is package-private, not private, so classes in the models package can read it
     * without getPayment_method, and Gson still fills it by its annotation.
     */
    @SerializedName("payment_method")
    PaymentMethod paymentMethod;

    @SerializedName("registration_id")
    private String registration_id;

    /**
     * cc_last4 is kept as a string, so it keeps any leading zeros.
     */
    @SerializedName("cc_last4")
    private String cc_last4;

    @SerializedName("holder_name")
    private String holder_name;

    @SerializedName("payment_title")
    private String payment_title;

    /**
     * The payment method id here is a string, while PaymentMethod's own id is an int.
     */
    @SerializedName("payment_method_id")
    private String payment_method_id;

    /**
     * The default flag is a string that is compared as text, and it is not a boolean.
     */
    @SerializedName("is_default")
    private String is_default;

    @SerializedName("created_at")
    private String created_at;

    @SerializedName("updated_at")
    private String updated_at;

    public PaymentMethod getPayment_method() {
        return paymentMethod;
    }

    public String getRegistration_id() {
        return registration_id;
    }

    public String getCc_last4() {
        return cc_last4;
    }

    public String getHolder_name() {
        return holder_name;
    }

    public String getPayment_title() {
        return payment_title;
    }

    public String getPayment_method_id() {
        return payment_method_id;
    }

    public String getIs_default() {
        return is_default;
    }

    public String getUser_id() {
        return user_id;
    }

    public int getId() {
        return id;
    }

    /**
     * This overwrites the parsed flag in memory only and sends nothing back to the server.
     */
    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }
}

/*
 * Holds one payment method parsed by Gson, with an id, a display name, a key name, an image file
 * and an active flag. PaymentOption nests this type under its "payment_method" key.
 */
package com.garvazo.models;

import com.google.gson.annotations.SerializedName;

public class PaymentMethod {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("key_name")
    private String key_name;

    @SerializedName("image_file")
    private String image_file;

    /**
     * The active flag is a string, and getIsActive returns it as is.
     */
    @SerializedName("is_active")
    private String is_active;

    @SerializedName("created_at")
    private String created_at;

    @SerializedName("updated_at")
    private String updated_at;

    /**
     * The image file is returned as the raw string received.
     */
    public String getImage_file() {
        return image_file;
    }

    public String getName() {
        return name;
    }

    public String getKey_name() {
        return key_name;
    }

    public String getIsActive() {
        return is_active;
    }

    public int getId() {
        return id;
    }
}

/*
 * Holds one wallet record, either read from JSON by Gson through its @SerializedName keys or built
 * directly with the constructor. There are no setters, so values can only be read afterwards.
 */
package com.garvazo.models;

import com.google.gson.annotations.SerializedName;

public class Wallet {

    @SerializedName("created_at")
    private String created_at;
    @SerializedName("updated_at")
    private String updated_at;
    @SerializedName("is_active")
    private String is_active;
    /**
     * The balance is a float, so fractional amounts carry binary rounding, and formatting should
     * round for display.
     */
    @SerializedName("amount")
    private float amount;
    @SerializedName("id")
    private int id;
    @SerializedName("user_id")
    private int user_id;
    @SerializedName("user_type")
    private int user_type;

    /**
     * The parameter order differs from the field order: userType follows amount, and the three
     * Strings come last. Passing same-typed arguments in the wrong slot compiles without error.
     */
    public Wallet(int id, int user_id, float amount, int userType, String created_at, String updated_at, String is_active) {
        this.id = id;
        this.user_id = user_id;
        this.amount = amount;
        this.user_type = userType;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.is_active = is_active;
    }

    public String getIs_active() {
        return is_active;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getUser_type() {
        return user_type;
    }

    public float getAmount() {
        return amount;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getId() {
        return id;
    }
}

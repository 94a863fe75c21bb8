package com.garvazo.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of api/update_customer_details; the app reads only its status and message.
 */
public class UpdateProfileResponse {

    @SerializedName("status_code")
    private int status_code;

    @SerializedName("message")
    private String message;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }
}

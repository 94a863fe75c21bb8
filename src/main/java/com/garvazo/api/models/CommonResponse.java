/*
 * Gson-mapped envelope holding only the status_code and message fields of a server reply, readable
 * through getters.
 */
package com.garvazo.api.models;

import com.google.gson.annotations.SerializedName;

public class CommonResponse {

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

/*
 * Gson-mapped reply for a rental booking; beside the usual status_code and message, the data key
 * maps straight onto a Contract rather than onto a wrapper object.
 */
package com.garvazo.api.models;

import com.google.gson.annotations.SerializedName;
import com.garvazo.models.Contract;

public class GetRentBookResponse {

    @SerializedName("status_code")
    private int status_code;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private Contract data;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public Contract getData() {
        return data;
    }
}

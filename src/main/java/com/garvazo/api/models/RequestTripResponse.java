/*
 * Gson fills status_code, message and data from their keys, and the getters only read them. A
 * missing status stays 0 and a missing data block stays null.
 */
package com.garvazo.api.models;

import com.google.gson.annotations.SerializedName;

import com.garvazo.models.Trip;

/**
 * Wraps a trip under data.trip: the new, current or updated one.
 */
public class RequestTripResponse {

    @SerializedName("status_code")
    private int status_code;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private DataEntity data;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * A single trip object, null when the key is absent.
         */
        @SerializedName("trip")
        private Trip trip;

        public Trip getTrip() {
            return trip;
        }
    }
}

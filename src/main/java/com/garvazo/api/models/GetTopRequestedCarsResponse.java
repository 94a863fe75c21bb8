/*
 * Gson reads the reply into these fields by key, and the getters leave them unchanged. A missing
 * status stays 0 and a missing data block stays null.
 */
package com.garvazo.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import com.garvazo.models.RentalCar;

/**
 * Wraps the most booked rental cars under data.cars.
 */
public class GetTopRequestedCarsResponse {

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

    /**
     * Static nested, so Gson instantiates it by itself.
     */
    public static class DataEntity {

        /**
         * Null when the key is absent, and empty for an empty array.
         */
        @SerializedName("cars")
        private ArrayList<RentalCar> cars;

        public ArrayList<RentalCar> getCars() {
            return cars;
        }
    }
}

/*
 * Gson populates the fields from matching JSON keys, and they are read only through the getters.
 * Missing keys leave the status at 0 and data null.
 */
package com.garvazo.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import com.garvazo.models.Place;

/**
 * Wraps the saved places under data.places.
 */
public class GetPlacesResponse {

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
         * Null if the reply has no places key, and empty for an empty array.
         */
        @SerializedName("places")
        private ArrayList<Place> places;

        public ArrayList<Place> getPlaces() {
            return places;
        }
    }
}

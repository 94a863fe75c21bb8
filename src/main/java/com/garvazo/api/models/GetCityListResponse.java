/*
 * Gson maps the reply onto these fields by key. A missing data block leaves getData null and a
 * missing status leaves 0, so both are checked before getCities is read.
 */
package com.garvazo.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import com.garvazo.models.City;

/**
 * Wraps the city list under data.cities.
 */
public class GetCityListResponse {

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
         * Null when the key is absent, and empty when the server sends an empty array.
         */
        @SerializedName("cities")
        private ArrayList<City> cities;

        public ArrayList<City> getCities() {
            return cities;
        }
    }
}

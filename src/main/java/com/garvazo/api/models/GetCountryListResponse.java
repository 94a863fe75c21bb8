/*
 * Gson-mapped reply for a country list. It has status_code and message at the top level, and the
 * list itself sits one level down, so callers read it as getData().getCountries().
 */
package com.garvazo.api.models;

import com.google.gson.annotations.SerializedName;
import com.garvazo.models.Country;

import java.util.ArrayList;

public class GetCountryListResponse {


    @SerializedName("status_code")
    private int status_code;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private  DataEntity data;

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
     * Maps the data object; countries stays null when the reply has no countries key.
     */
    public class DataEntity {
        @SerializedName("countries")
        private ArrayList<Country> countries;



        public ArrayList<Country> getCountries() {
            return countries;
        }

    }

}

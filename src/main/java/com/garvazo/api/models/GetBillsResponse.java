/*
 * Gson fills the private fields by their @SerializedName keys, and the getters only read them. A
 * missing key leaves status_code at 0 and data null, so a caller compares the status with
 * Constants.ApiSuccess and checks data before use.
 */
package com.garvazo.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import com.garvazo.models.Bill;

/**
 * One page of bills under data.data; data.next_page_url is null on the last page.
 */
public class GetBillsResponse {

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
     * Static, so Gson can build it without an outer instance.
     */
    public static class DataEntity {

        @SerializedName("data")
        private ArrayList<Bill> data;

        @SerializedName("next_page_url")
        private String next_page_url;

        public ArrayList<Bill> getData() {
            return data;
        }

        public String getNext_page_url() {
            return next_page_url;
        }
    }
}

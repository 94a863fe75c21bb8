package com.garvazo.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of the rental branches nearest to a point, nearest first, under data.data;
 * data.next_page_url is null on the last page.
 */
public class GetBranchesResponse {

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

        @SerializedName("data")
        private ArrayList<Branch> data;

        @SerializedName("next_page_url")
        private String next_page_url;

        public ArrayList<Branch> getData() {
            return data;
        }

        public String getNext_page_url() {
            return next_page_url;
        }
    }

    /**
     * A rental branch; distance is in kilometres from the point asked for.
     */
    public static class Branch {

        @SerializedName("id")
        private int id;

        @SerializedName("name")
        private String name;

        @SerializedName("address")
        private String address;

        @SerializedName("distance")
        private double distance;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public double getDistance() {
            return distance;
        }
    }
}

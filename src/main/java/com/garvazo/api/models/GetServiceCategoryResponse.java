/*
 * Gson sets the fields from their annotated keys, and the class has getters only. A missing status
 * reads as 0 and a missing data block as null, so both are checked first.
 */
package com.garvazo.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import com.garvazo.models.Category;

/**
 * Wraps the categories of a service, each with its fare range for the route, under data.category.
 */
public class GetServiceCategoryResponse {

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
     * Static, so Gson can build it directly.
     */
    public static class DataEntity {

        /**
         * The key is singular although it holds an array, and getCategory returns the whole list.
         */
        @SerializedName("category")
        private ArrayList<Category> category;

        public ArrayList<Category> getCategory() {
            return category;
        }
    }
}

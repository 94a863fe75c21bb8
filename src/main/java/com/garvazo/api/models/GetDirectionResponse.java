/*
 * Gson-mapped reply carrying one stored route: the usual status_code and message, plus a data
 * object with the record's id, creation and update timestamps, start and end coordinates, and the
 * route itself as a GoogleDirection.
 */
package com.garvazo.api.models;

import com.google.gson.annotations.SerializedName;
import com.garvazo.models.GoogleDirection;

public class GetDirectionResponse {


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
     * Maps the data object; any key missing from the reply leaves its field at the Java default, 0
     * for id and null for the rest.
     */
    public static class DataEntity {

        @SerializedName("id")
        private int id;

        /**
         * Timestamps are kept as raw strings; no date parsing happens in this class.
         */
        @SerializedName("created_at")
        private String created_at;

        @SerializedName("updated_at")
        private String updated_at;

        @SerializedName("direction")
        private GoogleDirection direction;

        /**
         * Coordinates arrive and are stored as strings, so callers must parse them before doing
         * arithmetic; each point is split into separate long and lat fields.
         */
        @SerializedName("to_long")
        private String to_long;

        @SerializedName("to_lat")
        private String to_lat;

        @SerializedName("from_long")
        private String from_long;

        @SerializedName("from_lat")
        private String from_lat;


        public int getId() {
            return id;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public GoogleDirection getDirection() {
            return direction;
        }

        public String getTo_long() {
            return to_long;
        }

        public String getTo_lat() {
            return to_lat;
        }

        public String getFrom_long() {
            return from_long;
        }

        public String getFrom_lat() {
            return from_lat;
        }
    }

}

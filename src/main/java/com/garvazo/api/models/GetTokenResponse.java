/*
 * Gson-mapped token reply with status_code, message and a data object. Data carries identifying
 * strings (ndc, id, timestamp, buildNumber) and a nested result, so the result code sits two
 * levels down at getData().getResult().getCode().
 */
package com.garvazo.api.models;

import com.google.gson.annotations.SerializedName;

public class GetTokenResponse {


    @SerializedName("status_code")
    private int status_code;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private  Data data;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /**
     * Every scalar field here is a string, timestamp included, and stays null when its key is
     * absent.
     */
    public static class Data {

        @SerializedName("ndc")
        private String ndc;

        @SerializedName("id")
        private String id;

        @SerializedName("timestamp")
        private String timestamp;

        @SerializedName("buildNumber")
        private String buildNumber;

        /**
         * Null when the reply has no result object, so check it before reading code or
         * description.
         */
        @SerializedName("result")
        private Result result;

        public Result getResult() {
            return result;
        }

        public String getBuildNumber() {
            return buildNumber;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getNdc() {
            return ndc;
        }

        public String getId() {
            return id;
        }

        /**
         * Pairs a code string with its text description; neither is parsed or converted.
         */
        public static class Result {

            @SerializedName("code")
            private String code;


            @SerializedName("description")
            private String description;

            public String getDescription() {
                return description;
            }

            public String getCode() {
                return code;
            }
        }




    }

}

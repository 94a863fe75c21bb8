/*
 * Gson-mapped reply to setting a default payment option. Besides status_code and message, data
 * holds the user's whole list of payment options, each with its own id, user id, payment method
 * id, name, image file and default flag.
 */
package com.garvazo.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SetDefaultPaymentOptionResponse {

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



    public static class Data {


        /**
         * Null if the reply has no user_payment_options key; an empty JSON array gives an empty
         * list instead.
         */
        @SerializedName("user_payment_options")
        private ArrayList<User_payment_options> user_payment_options;

        public ArrayList<User_payment_options> getUser_payment_options() {
            return user_payment_options;
        }

    }


    /**
     * Declared beside Data rather than inside it, though Data's list is the only place in this
     * class that uses it.
     */
    public static class User_payment_options {

        @SerializedName("name")
        private String name;


        @SerializedName("image_file")
        private String image_file;

        @SerializedName("payment_method_id")
        private int payment_method_id;

        /**
         * The default flag is a string, not a boolean, so callers compare its text rather than
         * test it as a boolean.
         */
        @SerializedName("is_default")
        private String is_default;

        @SerializedName("user_id")
        private int user_id;

        @SerializedName("id")
        private int id;

        public String getImage_file() {
            return image_file;
        }

        public String getName() {
            return name;
        }

        public int getPayment_method_id() {
            return payment_method_id;
        }

        public String getIs_default() {
            return is_default;
        }

        public int getUser_id() {
            return user_id;
        }

        public int getId() {
            return id;
        }
    }

}

/*
 * Gson reads status_code, message and data by key into private fields, and the getters hand them
 * out unchanged. A caller checks the status and a non-null data block before reading the option
 * list.
 */
package com.garvazo.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import com.garvazo.models.PaymentOption;

/**
 * Wraps the customer's payment options under data.user_payment_options.
 */
public class GetPaymentOptionsResponse {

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
         * Null when the key is missing. An empty array gives an empty list.
         */
        @SerializedName("user_payment_options")
        private ArrayList<PaymentOption> user_payment_options;

        public ArrayList<PaymentOption> getUser_payment_options() {
            return user_payment_options;
        }
    }
}

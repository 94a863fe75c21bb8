/*
 * Gson maps status_code, message and data by key into read-only fields. An absent status reads as
 * 0 and an absent data block as null.
 */
package com.garvazo.api.models;

import com.google.gson.annotations.SerializedName;

import com.garvazo.models.Wallet;

/**
 * Wraps the wallet under data.wallet_details.
 */
public class GetWalletResponse {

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
         * A single object, left null when the key is missing or null.
         */
        @SerializedName("wallet_details")
        private Wallet wallet_details;

        public Wallet getWallet_details() {
            return wallet_details;
        }
    }
}

/*
 * Gson fills the fields from their keys, and the class exposes getters only.
 * OtpVerificationActivity treats the reply as a sign-in only when the status equals
 * Constants.ApiSuccess and data is non-null, then reads the token and customer from data.
 */
package com.garvazo.api.models;

import com.google.gson.annotations.SerializedName;

import com.garvazo.models.Customer;

/**
 * Reply of api/login and api/verify_register_otp; verification is false while the phone is not yet confirmed by its OTP.
 */
public class LoginResponse {

    @SerializedName("status_code")
    private int status_code;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private DataEntity data;

    /**
     * Sits at the top level beside data, not inside it. A missing key reads as false.
     */
    @SerializedName("verification")
    private boolean verification;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public DataEntity getData() {
        return data;
    }

    public boolean isVerification() {
        return verification;
    }

    public static class DataEntity {

        /**
         * OtpVerificationActivity saves this under UserToken, and saves the customer's socket
         * token separately under SocketToken.
         */
        @SerializedName("access_token")
        private String access_token;

        @SerializedName("user_details")
        private Customer user_details;

        public String getAccess_token() {
            return access_token;
        }

        public Customer getUser_details() {
            return user_details;
        }
    }
}

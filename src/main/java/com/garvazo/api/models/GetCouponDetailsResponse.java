/*
 * Gson maps the reply by key into read-only fields. Status and message come from the top level,
 * and the coupon object sits one level down inside data.
 */
package com.garvazo.api.models;

import com.google.gson.annotations.SerializedName;

import com.garvazo.models.PromoCode;

/**
 * Wraps the coupon applied to the customer under data.coupon_details; null when none is applied.
 */
public class GetCouponDetailsResponse {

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
         * A single object, not a list. An absent key or a JSON null both leave it null.
         */
        @SerializedName("coupon_details")
        private PromoCode coupon_details;

        public PromoCode getCoupon_details() {
            return coupon_details;
        }
    }
}

/* Stand-in for the OPPWA checkout SDK (not served by any registry); a billing stand-in: its checkout never takes a payment. */
package com.oppwa.mobile.connect.exception;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentError implements Parcelable {
    private final String errorCode;
    private final String errorMessage;

    public PaymentError(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(errorCode);
        dest.writeString(errorMessage);
    }

    public static final Creator<PaymentError> CREATOR = new Creator<PaymentError>() {
        public PaymentError createFromParcel(Parcel in) {
            return new PaymentError(in.readString(), in.readString());
        }

        public PaymentError[] newArray(int size) {
            return new PaymentError[size];
        }
    };
}

/* Stand-in for the OPPWA checkout SDK (not served by any registry); a billing stand-in: its checkout never takes a payment. */
package com.oppwa.mobile.connect.provider;

import android.os.Parcel;
import android.os.Parcelable;

import com.oppwa.mobile.connect.payment.PaymentParams;

/** A completed payment; the stand-in checkout never makes one. */
public class Transaction implements Parcelable {
    private final PaymentParams paymentParams;

    public Transaction(PaymentParams paymentParams) {
        this.paymentParams = paymentParams;
    }

    public PaymentParams getPaymentParams() {
        return paymentParams;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(paymentParams.getCheckoutId());
    }

    public static final Creator<Transaction> CREATOR = new Creator<Transaction>() {
        public Transaction createFromParcel(Parcel in) {
            return new Transaction(new PaymentParams(in.readString()));
        }

        public Transaction[] newArray(int size) {
            return new Transaction[size];
        }
    };
}

/* Stand-in for the OPPWA checkout SDK (not served by any registry); a billing stand-in: its checkout never takes a payment. */
package com.oppwa.mobile.connect.checkout.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.oppwa.mobile.connect.exception.PaymentError;

/** Ends at once with the error result (102): this stand-in takes no card and no payment. */
public class CheckoutActivity extends Activity {
    public static final String EXTRA_CHECKOUT_ID = "com.oppwa.mobile.connect.checkout.dialog.EXTRA_CHECKOUT_ID";
    public static final String EXTRA_SENDER_COMPONENT_NAME = "com.oppwa.mobile.connect.checkout.dialog.EXTRA_SENDER_COMPONENT_NAME";
    public static final String CHECKOUT_RESULT_ERROR = "com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_ERROR";
    public static final int RESULT_ERROR = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String checkoutId = getIntent().getStringExtra(EXTRA_CHECKOUT_ID);
        PaymentError error = new PaymentError("PAYMENT_NOT_AVAILABLE",
                "Checkout " + checkoutId + " was not paid: this build has no payment gateway.");
        setResult(RESULT_ERROR, new Intent().putExtra(CHECKOUT_RESULT_ERROR, error));
        finish();
    }
}

/* Stand-in for the OPPWA checkout SDK (not served by any registry); a billing stand-in: its checkout never takes a payment. */
package com.oppwa.mobile.connect.payment;

public class PaymentParams {
    private final String checkoutId;

    public PaymentParams(String checkoutId) {
        this.checkoutId = checkoutId;
    }

    public String getCheckoutId() {
        return checkoutId;
    }
}

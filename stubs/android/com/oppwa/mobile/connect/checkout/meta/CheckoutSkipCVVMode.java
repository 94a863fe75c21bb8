/* Stand-in for the OPPWA checkout SDK (not served by any registry); a billing stand-in: its checkout never takes a payment. */
package com.oppwa.mobile.connect.checkout.meta;

public enum CheckoutSkipCVVMode {
    NEVER, FOR_STORED_CARDS, ALWAYS
}

/* Stand-in for the OPPWA checkout SDK (not served by any registry); a billing stand-in: its checkout never takes a payment. */
package com.oppwa.mobile.connect.checkout.meta;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.oppwa.mobile.connect.checkout.dialog.CheckoutActivity;
import com.oppwa.mobile.connect.provider.Connect;

import java.util.Set;

public class CheckoutSettings {
    private final String checkoutId;

    /**
     * Brands, provider mode and setter values are dropped here; the OPPWA SDK keeps them to shape
     * its checkout.
     */
    public CheckoutSettings(String checkoutId, Set<String> paymentBrands, Connect.ProviderMode providerMode) {
        this.checkoutId = checkoutId;
    }

    public CheckoutSettings setSkipCVVMode(CheckoutSkipCVVMode mode) {
        return this;
    }

    public CheckoutSettings setWindowSecurityEnabled(boolean enabled) {
        return this;
    }

    public CheckoutSettings setShopperResultUrl(String url) {
        return this;
    }

    public Intent createCheckoutActivityIntent(Context context, ComponentName receiver) {
        return new Intent(context, CheckoutActivity.class)
                .putExtra(CheckoutActivity.EXTRA_CHECKOUT_ID, checkoutId)
                .putExtra(CheckoutActivity.EXTRA_SENDER_COMPONENT_NAME, receiver);
    }
}

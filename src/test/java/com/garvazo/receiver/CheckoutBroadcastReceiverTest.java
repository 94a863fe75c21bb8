/*
 * Checks that CheckoutBroadcastReceiver answers the checkout dialog's before-submit broadcast by
 * starting an intent aimed back at the sender component, carrying the same checkout id and a
 * not-aborted flag. It also checks that any other action starts nothing.
 */
package com.garvazo.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.garvazo.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CheckoutBroadcastReceiverTest extends AppTest {

    private static final String ACTION = "com.oppwa.mobile.connect.checkout.dialog.action.ACTION_ON_BEFORE_SUBMIT";

    @Test
    public void answersBeforeSubmitToTheSenderOnly() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName sender = new ComponentName("com.pay", "com.pay.CheckoutDialog");
        new CheckoutBroadcastReceiver().onReceive(app, new Intent(ACTION)
                .putExtra("com.oppwa.mobile.connect.checkout.dialog.EXTRA_CHECKOUT_ID", "CHK-1")
                .putExtra("com.oppwa.mobile.connect.checkout.dialog.EXTRA_SENDER_COMPONENT_NAME", sender));

        // getNextStartedActivity removes the recorded intent it returns, so the null check below
        // sees only what the second, unrelated broadcast started.
        Intent reply = shadowOf(app).getNextStartedActivity();
        assertEquals(ACTION, reply.getAction());
        assertEquals(sender, reply.getComponent());
        assertEquals("com.pay", reply.getPackage());
        assertEquals("CHK-1", reply.getStringExtra("com.oppwa.mobile.connect.checkout.dialog.EXTRA_CHECKOUT_ID"));
        // With a default of true this check fails when the extra is missing, so the reply must set
        // it to false explicitly.
        assertFalse(reply.getBooleanExtra("com.oppwa.mobile.connect.checkout.dialog.EXTRA_TRANSACTION_ABORTED", true));

        new CheckoutBroadcastReceiver().onReceive(app, new Intent("other.ACTION"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

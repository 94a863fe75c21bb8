/*
 * Answers the payment checkout dialog's before-submit broadcast. It starts the sending component
 * again, passing the same checkout id and a not-aborted flag, so the dialog carries on with
 * submission. Broadcasts with any other action are only logged and otherwise ignored.
 */
package com.garvazo.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CheckoutBroadcastReceiver  extends BroadcastReceiver {
    public static final String TAG = " --Safwa-- "
            + CheckoutBroadcastReceiver.class.getSimpleName();
    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        Log.d(TAG, "Action => " + action);

        if ("com.oppwa.mobile.connect.checkout.dialog.action.ACTION_ON_BEFORE_SUBMIT".equals(action)) {
            // Send the checkout id back to the checkout dialog so the transaction continues.
            String brand = intent.getStringExtra("com.oppwa.mobile.connect.checkout.dialog.EXTRA_PAYMENT_BRAND");
            String checkoutId = intent.getStringExtra("com.oppwa.mobile.connect.checkout.dialog.EXTRA_CHECKOUT_ID");
            // If this extra is absent, senderComponentName is null, and the getPackageName call
            // two lines below throws a NullPointerException.
            ComponentName senderComponentName = intent.getParcelableExtra("com.oppwa.mobile.connect.checkout.dialog.EXTRA_SENDER_COMPONENT_NAME");
            Intent replyIntent = new Intent("com.oppwa.mobile.connect.checkout.dialog.action.ACTION_ON_BEFORE_SUBMIT");
            // Setting both the component and the package makes the reply an explicit intent
            // addressed only to the dialog that asked.
            replyIntent.setComponent(senderComponentName);
            replyIntent.setPackage(senderComponentName.getPackageName());
            // A receiver's Context is not an Activity, and Android requires FLAG_ACTIVITY_NEW_TASK
            // to start an activity from such a context.
            replyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            replyIntent.putExtra("com.oppwa.mobile.connect.checkout.dialog.EXTRA_CHECKOUT_ID", checkoutId);
            replyIntent.putExtra("com.oppwa.mobile.connect.checkout.dialog.EXTRA_TRANSACTION_ABORTED", false);
            Log.d(TAG, "Action => " + action + " ,\t senderComponentName: " + senderComponentName);
            context.startActivity(replyIntent);
        }

    }
}

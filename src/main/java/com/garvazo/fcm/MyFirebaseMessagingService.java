/*
 * Receives push messages and routes trip data to the home screen. onMessageReceived logs every
 * data pair. For a trip_details or trip payload it then either starts HomeActivity in a new task
 * when no activity is visible, or sends a local tripUpdation broadcast carrying the value when one
 * is. onNewToken stores each new token in AppSettings. showPushNotification builds a notification
 * with the default sound and registers its channel first on Android O and later.
 */
package com.garvazo.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.garvazo.AppController;
import com.garvazo.HomeActivity;
import com.garvazo.R;
import com.garvazo.db.AppSettings;

import java.util.Map;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static final String TAG = " --Safwa-- " + MyFirebaseMessagingService.class.getSimpleName();
    /**
     * The same id goes to the channel and to the builder, and on Android O and later these must
     * match for the notification to post.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "10401";
    JSONObject jsonObject;


    /**
     * The push service's callback for a new token, which MyFirebaseInstanceIDService's
     * onTokenRefresh never receives: stored under PushToken for HomeActivity to send.
     */
    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "MyFirebaseMessagingService :: onNewToken  " + token);
        AppSettings.getInstance(this).save("PushToken", token);
    }

    /**
     * Only logs the id, then defers to the base class.
     */
    @Override
    public void onMessageSent(String msgId) {
        Log.d(TAG, "MyFirebaseMessagingService :: onMessageSent  " + msgId);
        super.onMessageSent(msgId);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        try {
            Log.d(TAG, "Push Message Received >>>");
            Map<String, String> data = message.getData();
            if (data != null) {
                // Joins the pairs into one log line, so {trip=5} logs " trip=5  ". An empty map
                // logs an empty string.
                String mapData = "";
                for (Map.Entry<String, String> entry : data.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    mapData = mapData + " " + key + "=" + value + "  ";
                }
                Log.d(TAG, "Push Message :  " + mapData);
            }

            // "trip_details" is checked first, so a message carrying both keys only takes this
            // branch. Each value is forwarded under the extra of its own name.
            if (message.getData().containsKey("trip_details")) {
                String trip = message.getData().get("trip_details");

                // In the not-visible case the payload value is not attached, so HomeActivity
                // receives the NewJobRequest flag but not the trip text.
                if (!AppController.getInstance().isActivityVisible()) {
                    Log.d(TAG, "Not visible");
                    Intent intent = new Intent(this, HomeActivity.class);
                    // A service has no activity task of its own, so starting an activity from it
                    // needs FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("NewJobRequest", true);
                    startActivity(intent);
                } else {
                    Log.d(TAG, "visible");
                    // Only receivers registered with LocalBroadcastManager for the tripUpdation
                    // action in this process get the value.
                    Intent intent = new Intent("tripUpdation");
                    intent.putExtra("trip_details", trip);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                }
            } else if (message.getData().containsKey("trip")) {
                String trip = message.getData().get("trip");

                if (!AppController.getInstance().isActivityVisible()) {
                    Log.d(TAG, "Not visible");
                    Intent intent = new Intent(this, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("NewJobRequest", true);
                    startActivity(intent);
                } else {
                    Log.d(TAG, "visible");
                    Intent intent = new Intent("tripUpdation");
                    intent.putExtra("trip", trip);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "onMessageReceived  : " + e.getMessage());
        }

    }

    public void showPushNotification(String title, String msg) {
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // With a null content intent, tapping the notification only dismisses it, because
        // auto-cancel is on.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(MyFirebaseMessagingService.this)
                .setSmallIcon(R.drawable.logo)// small icon
                .setContentText(msg)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(null);
        // A null title falls back to the app name.
        if (title != null)
            mBuilder.setContentTitle(title);
        else
            mBuilder.setContentTitle(getApplicationContext().getResources().getString(R.string.app_name));
        NotificationManager mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating a channel with an existing id does not
        // duplicate it, so this runs on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Safwa", importance);
            mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
            mNotificationManager.createNotificationChannel(mChannel);
        }
        // The fixed id means each new notification replaces the previous one instead of stacking.
        mNotificationManager.notify(151, mBuilder.build());
    }
}

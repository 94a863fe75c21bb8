/*
 * Reads the current push token after initializing Firebase with the given context, and stores it
 * in AppSettings under PushToken. The context constructor runs this at once. The no-argument
 * constructor leaves context null, so the null check skips the save.
 */
package com.garvazo.fcm;

import android.content.Context;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.garvazo.db.AppSettings;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

    public static final String TAG = " --Safwa-- " + MyFirebaseInstanceIDService.class.getSimpleName();
    /**
     * Set only by the context constructor, and null otherwise.
     */
    Context context;

    public MyFirebaseInstanceIDService() {

    }

    public MyFirebaseInstanceIDService(Context context) {
        this.context = context;
        onTokenRefresh();
    }

    public void onTokenRefresh() {
        // Runs before FirebaseInstanceId.getInstance so the default app exists when the token is
        // read.
        FirebaseApp.initializeApp(context);
        // Get updated InstanceID token.
        String token = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "MyFirebaseInstanceIDService: Refreshed token: " + token);

        // Store the token locally in the app settings.
        if (context != null && token != null) {
            AppSettings.getInstance(context).save("PushToken", token);
        }

    }

}

package com.garvazo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.garvazo.db.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The start: runs the launcher activity named by the manifest in Robolectric, against the stand-in
 * server started in-process, opens each next activity the app starts and prints every screen it
 * reaches. Run with
 * mvn -B test -Dtest=StartApp (not matched by the *Test pattern); -Dgarvazo.start.returning=true
 * starts as a later run, after the language was chosen.
 */
@RunWith(AppRunner.class)
public class StartApp {

    @Test
    public void start() {
        if (Boolean.getBoolean("garvazo.start.returning")) {
            // A later run: the language was chosen before.
            AppSettings.getInstance(RuntimeEnvironment.getApplication()).save("FirstTime", false);
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        Activity activity = AppHost.start(main.setClassName(main.getPackage(), launchers.get(0).activityInfo.name));
        for (int screen = 0; screen < 3; screen++) {
            System.out.println("== " + activity.getClass().getSimpleName() + "\n" + AppHost.texts(activity));
            try {
                activity = AppHost.openNext(10000);
            } catch (AssertionError end) {
                return;
            }
        }
    }
}

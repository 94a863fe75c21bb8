package com.garvazo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

/**
 * Plays the system's part around the app in Robolectric: Android's VM name for the libraries that
 * pick their platform by it, the main looper, and opening each activity the app starts.
 */
public class AppHost {

    /** The controller of each activity started here, to move it through its lifecycle as the system does. */
    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new WeakHashMap<>();

    static {
        // Android reports its VM as Dalvik; Retrofit reads it once to deliver callbacks on the
        // main thread, as it does on a device.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, AppHost.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** Runs the main looper until the condition holds, or fails after the timeout. */
    public static void waitFor(String what, long timeoutMs, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            frame();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for that long, so that the answers of requests under way arrive. */
    public static void idle(long ms) {
        try {
            waitFor("time to pass", ms, () -> false);
        } catch (AssertionError passed) {
            // the time is over
        }
    }

    /** Lets one frame's time pass on the main looper: its tasks, layout and drawing. */
    public static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** A user's tap: ButterKnife ignores a second tap in the same frame, so frames pass around it. */
    public static void click(View view) {
        frame();
        if (!view.performClick()) {
            throw new AssertionError("nothing listens to " + view);
        }
        frame();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Starts the next activity that the app asked for, as the system would; permission prompts are not screens of the app. */
    public static Activity openNext(long timeoutMs) {
        Intent[] next = new Intent[1];
        waitFor("the app to start an activity", timeoutMs, () -> {
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next[0] != null && next[0].getComponent() != null;
        });
        return start(next[0]);
    }

    /**
     * Opens the next activity the app started for a result, as the system would, and hands its
     * result back to the caller.
     */
    public static void openForResult(Activity caller, long timeoutMs) {
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        waitFor("the app to start an activity for a result", timeoutMs, () -> {
            next[0] = shadowOf(caller).getNextStartedActivityForResult();
            return next[0] != null && next[0].intent.getComponent() != null;
        });
        Activity started = start(next[0].intent);
        shadowOf(caller).receiveResult(next[0].intent, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            controllers.put(controller.get(), controller);
            shadowOf(Looper.getMainLooper()).idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Another screen opened over the activity and closed again: it is stopped, then resumed. */
    public static void leaveAndReturn(Activity activity) {
        controllers.get(activity).pause().stop().restart().resume().postResume();
        frame();
    }

    /** The activity made again, as the system does after a rotation: the new instance. */
    public static Activity recreate(Activity activity) {
        ActivityController<? extends Activity> controller = controllers.remove(activity).recreate();
        controllers.put(controller.get(), controller);
        frame();
        return controller.get();
    }

    /** The user leaves the activity for good: the system stops and destroys it. */
    public static void close(Activity activity) {
        controllers.remove(activity).pause().stop().destroy();
    }

    public static Activity start(Class<? extends Activity> cls) {
        return start(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** The activity's visible texts, one per line. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            out.append(t.length() > 0 ? t : "[" + ((TextView) v).getHint() + "]").append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}

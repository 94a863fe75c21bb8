package com.garvazo;

import com.garvazo.db.AppSettings;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * Base of the app's tests: each test starts as a fresh install, since Robolectric builds a new
 * application per test while AppSettings keeps the first one's preferences in a static.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void freshInstall() throws Exception {
        Field field = AppSettings.class.getDeclaredField("appSettings");
        field.setAccessible(true);
        field.set(null, null);
        Class.forName(AppHost.class.getName());
    }
}

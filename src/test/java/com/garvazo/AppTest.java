package com.garvazo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.garvazo.api.ApiClient;
import com.garvazo.api.models.LoginResponse;
import com.garvazo.db.AppSettings;
import com.garvazo.stubserver.TestServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * Base of the app's tests: the app talks to the stand-in server, and each test starts as a fresh
 * install, since Robolectric builds a new application per test while AppSettings keeps the first
 * one's preferences in a static.
 */
@RunWith(AppRunner.class)
public abstract class AppTest {

    @Before
    public void freshInstall() throws Exception {
        TestServer.get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Field field = AppSettings.class.getDeclaredField("appSettings");
        field.setAccessible(true);
        field.set(null, null);
        Class.forName(AppHost.class.getName());
    }

    public static final String DRIVER_PHONE = "500000001", DRIVER_PASSWORD = "driver123";

    /** A new verified customer, signed up through the API: the login reply's data. */
    protected static LoginResponse.DataEntity newCustomer(String name) throws IOException {
        String phone = TestServer.newPhone();
        ApiClient.register(name, name.toLowerCase() + "@mail.test", phone, "secret1", 1, 1).execute();
        ApiClient.verifyOtp("+966", phone, TestServer.otpFor(phone)).execute();
        return ApiClient.login("+966", phone, "secret1").execute().body().getData();
    }

    protected static String driverToken() throws IOException {
        return ApiClient.login("+966", DRIVER_PHONE, DRIVER_PASSWORD).execute().body().getData().getAccess_token();
    }
}

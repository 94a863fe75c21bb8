package com.garvazo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.fragment.app.Fragment;

import com.garvazo.api.ApiClient;
import com.garvazo.api.models.LoginResponse;
import com.garvazo.db.AppSettings;
import com.garvazo.stubserver.TestServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import io.socket.client.IO;
import io.socket.client.Socket;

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
        // Screens of earlier tests are never destroyed: their subscriptions go with the buses.
        field = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
        field = androidx.localbroadcastmanager.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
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

    /** HomeActivity as LoginActivity leaves it: the customer's login stored and cached. */
    protected static HomeActivity signedIn(LoginResponse.DataEntity customer) {
        AppSettings settings = AppSettings.getInstance(RuntimeEnvironment.getApplication());
        settings.save("UserMobile", customer.getUser_details().getUser().getPhone());
        settings.save("UserPassword", "secret1");
        settings.save("UserToken", customer.getAccess_token());
        settings.save("SocketToken", customer.getUser_details().getUser().getSocket_token());
        settings.save("LoginStatus", true);
        AppController.getInstance().setCustomer(customer.getUser_details());
        HomeActivity home = (HomeActivity) AppHost.start(HomeActivity.class);
        AppHost.frame();
        return home;
    }

    /**
     * The screen that the tap opens is closed with Back before any answer to its requests can
     * arrive, then the answers come.
     */
    protected static void openAndCloseAtOnce(HomeActivity home, Runnable tap) {
        tap.run();
        home.getSupportFragmentManager().executePendingTransactions();
        home.onBackPressed();
        home.getSupportFragmentManager().executePendingTransactions();
        AppHost.idle(1000);
    }

    protected static Fragment shown(HomeActivity home) {
        AppHost.frame();
        return home.getSupportFragmentManager().findFragmentById(R.id.contentView);
    }

    /** A reply of the stand-in server as it is sent, for what the app's models leave out. */
    protected static String rawGet(String path, String token) throws IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                new java.net.URL(System.getProperty("garvazo.api.url") + "/" + path).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + token);
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** A socket.io client that has joined with the socket token. */
    public static Socket join(String socketToken) throws Exception {
        Socket socket = IO.socket(System.getProperty("garvazo.socket.url"));
        BlockingQueue<Boolean> connected = new ArrayBlockingQueue<>(1);
        socket.on(Socket.EVENT_CONNECT, args -> connected.add(true));
        socket.connect();
        if (connected.poll(10, TimeUnit.SECONDS) == null) {
            throw new AssertionError("socket does not connect");
        }
        socket.emit("join", socketToken);
        Thread.sleep(300);
        return socket;
    }
}

package com.garvazo.stubserver;

import java.io.IOException;
import java.net.ServerSocket;

/**
 * The stand-in backend, started once per test JVM on free ports, with the app's settings pointed
 * at it. Its package is kept out of Robolectric's sandbox, so every test sees the same server.
 */
public final class TestServer {
    private static StubServer server;
    private static int phones;

    public static synchronized StubServer get() {
        if (server == null) {
            try {
                int http = freePort(), socket = freePort();
                System.setProperty("garvazo.stub.pageSize", "2");
                server = new StubServer(http, socket).start();
                System.setProperty("garvazo.api.url", "http://127.0.0.1:" + http);
                System.setProperty("garvazo.socket.url", "http://127.0.0.1:" + socket);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** A phone number no account has used yet. */
    public static synchronized String newPhone() {
        return String.valueOf(555000000 + ++phones);
    }

    public static String otpFor(String phone) {
        return get().backend.otpFor(phone);
    }

    private static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }
}

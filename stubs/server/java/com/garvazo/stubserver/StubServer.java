/*
 * Stand-in backend for the customer app (stubs/server), not the real service: the REST API
 * of api/ApiInterface over plain HTTP and the chat / trip-tracking socket.io server, both on
 * 127.0.0.1 only. Start: mvn -B test-compile exec:java (ports: -Dgarvazo.stub.http.port,
 * -Dgarvazo.stub.socket.port; defaults 8770 and 8771).
 */
package com.garvazo.stubserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class StubServer {

    public final Backend backend;
    private final HttpServer http;
    private final SocketIOServer socket;
    private final Gson gson = new GsonBuilder().create();

    public StubServer(int httpPort, int socketPort) throws IOException {
        backend = new Backend("http://127.0.0.1:" + httpPort);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/", this::handle);
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(socketPort);
        socket = new SocketIOServer(config);
        socket.addEventListener("join", String.class, (client, token, ack) -> join(client, token));
        socket.addEventListener("chat", Map.class, (client, data, ack) -> chat(client, data));
        socket.addEventListener("trip_track", Map.class, (client, data, ack) -> track(client, data));
    }

    public StubServer start() {
        http.start();
        socket.start();
        return this;
    }

    public void stop() {
        http.stop(0);
        socket.stop();
    }

    public static void main(String[] args) throws IOException {
        int httpPort = Integer.getInteger("garvazo.stub.http.port", 8770);
        int socketPort = Integer.getInteger("garvazo.stub.socket.port", 8771);
        new StubServer(httpPort, socketPort).start();
        System.out.println("Stand-in backend on http://127.0.0.1:" + httpPort + ", socket.io on http://127.0.0.1:" + socketPort);
    }

    // ---- socket.io: join, chat, the driver's position ----

    private static String room(int userId) {
        return "user-" + userId;
    }

    private void join(SocketIOClient client, String socketToken) {
        Backend.User u = backend.bySocketToken(socketToken);
        if (u != null) {
            client.set("user", u.id);
            client.joinRoom(room(u.id));
        }
    }

    private void chat(SocketIOClient client, Map<?, ?> data) {
        Integer from = client.get("user");
        if (from == null || data.get("to") == null) {
            return;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("from", backend.user(from).name);
        out.put("msg", data.get("msg"));
        out.put("trip_id", data.get("trip_id"));
        socket.getRoomOperations(room(Integer.parseInt(String.valueOf(data.get("to"))))).sendEvent("chat", out);
    }

    private void track(SocketIOClient client, Map<?, ?> data) {
        Integer from = client.get("user");
        Backend.Trip trip = from == null ? null : backend.drivingTrip(backend.user(from));
        if (trip != null) {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("lat", data.get("lat"));
            out.put("lng", data.get("lng"));
            socket.getRoomOperations(room(trip.customerId)).sendEvent("receive_trip_track", out);
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> query = parse(ex.getRequestURI().getRawQuery());
            if (path.startsWith("bills/") && path.endsWith(".pdf")) {
                byte[] pdf = backend.billPdf(path.substring(6, path.length() - 4));
                send(ex, pdf == null ? 404 : 200, "application/pdf", pdf == null ? new byte[0] : pdf);
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> form = new HashMap<>();
            boolean file = false;
            if (type.startsWith("multipart/form-data")) {
                file = Multipart.parse(body, type, form);
            } else {
                form.putAll(parse(new String(body, StandardCharsets.UTF_8)));
            }
            Backend.Reply reply = route(ex.getRequestMethod() + " " + path, form, query, file,
                    ex.getRequestHeaders().getFirst("Authorization"));
            if (reply == null) {
                send(ex, 404, "text/plain", ("No route " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, Object> envelope = new LinkedHashMap<>();
            envelope.put("status_code", reply.code);
            envelope.put("message", reply.message);
            envelope.put("data", reply.data);
            envelope.put("verification", reply.verification);
            send(ex, 200, "application/json", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Backend.Reply route(String route, Map<String, String> p, Map<String, String> q, boolean file, String bearer) {
        Backend b = backend;
        switch (route) {
            case "GET api/countries": return b.countries();
            case "GET api/cities": return b.cities();
            case "POST api/login": return b.login(p);
            case "POST api/register": return b.register(p);
            case "POST api/resend_otp": return b.resendOtp(p);
            case "POST api/forgot_password": return b.forgotPassword(p);
            case "POST api/verify_register_otp": return b.verifyOtp(p);
            default:
        }
        Backend.User u = b.authenticate(bearer);
        if (u == null) {
            return Backend.refuse(401, "Sign in again: the session is not valid.");
        }
        switch (route) {
            case "POST api/add_user_device": return b.addDevice(u, p);
            case "POST api/get_direction": return b.direction(p);
            case "POST api/get_category_by_service": return b.serviceCategories(p);
            case "GET api/user_coupon_details": return b.couponDetails(u);
            case "POST api/add_user_coupon": return b.applyCoupon(u, p);
            case "POST api/remove_user_coupon": return b.removeCoupon(u);
            case "GET api/user_payment_options": return b.paymentOptions(u);
            case "POST api/update_payment_default_options": return b.setDefaultPayment(u, p);
            case "POST api/create_trip": return b.createTrip(u, p);
            case "GET api/my_current_trip": return b.currentTrip(u);
            case "POST api/update_trip_status": return b.updateTripStatus(u, p);
            case "POST api/ratings": return b.rate(u, p);
            case "POST api/my_rides": return b.myRides(u, q.get("page"));
            case "POST api/nearest_branches": return b.nearestBranches(p, q.get("page"));
            case "GET api/rental_car_categories": return b.rentalCategories();
            case "POST api/rental_cars_by_branch": return b.carsByBranch(p, q.get("page"));
            case "GET api/top_cars": return b.topCars();
            case "POST api/rental_car_bookings": return b.book(u, p);
            case "POST api/my_rent_list": return b.contracts(u, p, q.get("from_date"), q.get("page"), false);
            case "POST api/my_bill_list": return b.contracts(u, p, q.get("from_date"), q.get("page"), true);
            case "GET api/my_wallet": return b.wallet(u);
            case "GET api/favorite_places": return b.places(u);
            case "POST api/favorite_places": return b.addPlace(u, p);
            case "POST api/delete_favorite_place": return b.deletePlace(u, p);
            case "POST api/get_payment_token":
            case "GET api/get_registration_token": return b.paymentToken(p);
            case "POST api/get_payment_status": return b.paymentStatus(p);
            case "POST api/update_customer_details": return b.updateProfile(u, p, file);
            default: return null;
        }
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> out = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                out.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}

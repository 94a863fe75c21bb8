/*
 * Stand-in backend for the customer app (stubs/server), not the real service: accounts,
 * OTP codes (printed on the console as the SMS stand-in), trips driven by the seeded driver,
 * coupons, places, rental branches, cars and bookings, wallet and payment options. The payment
 * gateway behind it is a billing stand-in: checkouts it issues are never paid.
 */
package com.garvazo.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Backend {

    /** One reply in the app's envelope: status_code, message, data. */
    static final class Reply {
        final int code;
        final String message;
        final Object data;
        /** Only login replies carry it: whether the phone number is verified. */
        Boolean verification;

        Reply(int code, String message, Object data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }

        Reply verified(boolean verified) {
            verification = verified;
            return this;
        }
    }

    static Reply ok(String message, Object data) {
        return new Reply(200, message, data);
    }

    static Reply refuse(int code, String message) {
        return new Reply(code, message, null);
    }

    static final class User {
        int id;
        boolean driver, verified;
        String name, surname = "", email, phone, password, gender = "", dob = "", nationalId = "", address = "",
                zipcode = "", profileImage, socketToken, deviceToken;
        int countryId, nationalityId, cityId;
        double wallet;
        Map<String, Object> car;
        final List<Double> ratings = new ArrayList<>();
    }

    static final class Trip {
        int id, customerId, serviceId, status = 1, paymentStatus, paymentMethodId;
        Integer driverId;
        Map<String, Object> category;
        double fromLat, fromLng, toLat, toLng, distance, amount, discount;
        String fromAddress, toAddress, paymentMethodName, pickupOn, dropoffOn, customerNotes;
        boolean rated;
    }

    static final class Booking {
        int id, userId, carId, branchId, days;
        String bookingNo;
        LocalDateTime pickup, createdAt;
        double amount;
    }

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final SecureRandom random = new SecureRandom();
    private final JsonObject seed;
    private final Map<String, List<Map<String, Object>>> seedLists = new HashMap<>();
    final int pageSize;
    private final String baseUrl;
    private int nextId = 1;
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> accessTokens = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    /** New passwords by phone, set when that phone's code is verified. */
    private final Map<String, String> newPasswords = new HashMap<>();
    private final List<Trip> trips = new ArrayList<>();
    private final List<Map<String, Object>> places = new ArrayList<>();
    private final List<Map<String, Object>> paymentOptions = new ArrayList<>();
    private final Map<Integer, Map<String, Object>> appliedCoupons = new HashMap<>();
    private final List<Booking> bookings = new ArrayList<>();
    private final Map<String, String> checkouts = new HashMap<>();

    public Backend(String baseUrl) {
        this.baseUrl = baseUrl;
        try (Reader in = new InputStreamReader(Backend.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(in, JsonObject.class);
        } catch (Exception e) {
            throw new IllegalStateException("seed data missing", e);
        }
        pageSize = Integer.getInteger("garvazo.stub.pageSize", seed.get("page_size").getAsInt());
        for (Map<String, Object> d : list("drivers")) {
            User u = newUser(true, (String) d.get("name"), (String) d.get("email"), (String) d.get("phone"), (String) d.get("password"));
            u.surname = (String) d.get("surname");
            u.verified = true;
            u.car = map(d.get("car"));
        }
    }

    // ---- seed helpers ----

    /** A seed list, read once; callers copy what they change. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(String key) {
        return seedLists.computeIfAbsent(key, k -> (List<Map<String, Object>>) whole(new Gson().fromJson(seed.get(k), List.class)));
    }

    /** Gson reads every JSON number as a double: whole ones go back to integers. */
    @SuppressWarnings("unchecked")
    private static Object whole(Object o) {
        if (o instanceof Double && (Double) o == Math.rint((Double) o)) {
            return ((Double) o).longValue();
        } else if (o instanceof List) {
            ((List<Object>) o).replaceAll(Backend::whole);
        } else if (o instanceof Map) {
            ((Map<String, Object>) o).replaceAll((k, v) -> whole(v));
        }
        return o;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    private Map<String, Object> byId(String key, String idField, int id) {
        for (Map<String, Object> m : list(key)) {
            if (((Number) m.get(idField)).intValue() == id) {
                return m;
            }
        }
        return null;
    }

    private static int num(Map<String, Object> m, String key) {
        return ((Number) m.get(key)).intValue();
    }

    private static double dbl(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v instanceof Number ? ((Number) v).doubleValue() : Double.parseDouble((String) v);
    }

    private static String money(double v) {
        return String.format(java.util.Locale.US, "%.2f", v);
    }

    private String token() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    // ---- accounts ----

    private User newUser(boolean driver, String name, String email, String phone, String password) {
        User u = new User();
        u.id = nextId++;
        u.driver = driver;
        u.name = name;
        u.email = email;
        u.phone = phone;
        u.password = password;
        u.socketToken = token();
        users.put(u.id, u);
        if (!driver) {
            u.wallet = seed.get("welcome_credit").getAsDouble();
            boolean first = true;
            for (Map<String, Object> method : list("payment_methods")) {
                Map<String, Object> option = new LinkedHashMap<>();
                option.put("id", nextId++);
                option.put("user_id", String.valueOf(u.id));
                option.put("payment_method_id", String.valueOf(num(method, "id")));
                option.put("payment_method", method);
                option.put("payment_title", method.get("name"));
                option.put("is_default", first ? "Yes" : "No");
                paymentOptions.add(option);
                first = false;
            }
        }
        return u;
    }

    private User byPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    User authenticate(String bearer) {
        if (bearer == null || !bearer.startsWith("Bearer ")) {
            return null;
        }
        Integer id = accessTokens.get(bearer.substring(7));
        return id == null ? null : users.get(id);
    }

    User bySocketToken(String socketToken) {
        for (User u : users.values()) {
            if (u.socketToken.equals(socketToken)) {
                return u;
            }
        }
        return null;
    }

    User user(int id) {
        return users.get(id);
    }

    /** The SMS stand-in: a new code for the phone, printed on the console. */
    private void sendOtp(String phone) {
        String code = String.format(java.util.Locale.US, "%04d", random.nextInt(10000));
        otps.put(phone, code);
        System.out.println("[SMS to " + phone + "] Your verification code is " + code);
    }

    public synchronized String otpFor(String phone) {
        return otps.get(phone);
    }

    private Map<String, Object> userDetails(User u) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("user_id", String.valueOf(u.id));
        user.put("name", u.name);
        user.put("surname", u.surname);
        user.put("profile_image", u.profileImage);
        user.put("email", u.email);
        user.put("phone", u.phone);
        user.put("address", u.address);
        user.put("zipcode", u.zipcode);
        user.put("national_id", u.nationalId);
        user.put("dob", u.dob);
        user.put("gender", u.gender);
        user.put("socket_token", u.socketToken);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("user", user);
        out.put("country", byId("countries", "id", u.countryId));
        out.put("city", byId("cities", "id", u.cityId));
        out.put("nationality", byId("countries", "id", u.nationalityId));
        return out;
    }

    private Map<String, Object> session(User u) {
        String access = token();
        accessTokens.put(access, u.id);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("access_token", access);
        data.put("user_details", userDetails(u));
        return data;
    }

    synchronized Reply countries() {
        return ok("Countries", Map.of("countries", list("countries")));
    }

    synchronized Reply cities() {
        return ok("Cities", Map.of("cities", list("cities")));
    }

    synchronized Reply login(Map<String, String> p) {
        User u = byPhone(p.getOrDefault("phone", ""));
        if (u == null || !u.password.equals(p.get("password"))) {
            return refuse(401, "The phone number or password is wrong.");
        }
        if (!u.verified) {
            sendOtp(u.phone);
            return ok("Verify your phone number with the code sent to it.", Map.of("user_details", userDetails(u))).verified(false);
        }
        return ok("Welcome back, " + u.name, session(u)).verified(true);
    }

    synchronized Reply register(Map<String, String> p) {
        String phone = p.getOrDefault("phone", "").trim();
        String name = p.getOrDefault("name", "").trim();
        String password = p.getOrDefault("password", "");
        if (phone.length() < 9 || name.isEmpty() || password.isEmpty()) {
            return refuse(422, "Name, phone and password are required.");
        }
        if (byPhone(phone) != null) {
            return refuse(409, "This phone number is already registered.");
        }
        User u = newUser(false, name, p.get("email"), phone, password);
        u.countryId = Integer.parseInt(p.getOrDefault("country_id", "0"));
        u.nationalityId = Integer.parseInt(p.getOrDefault("nationality_id", "0"));
        sendOtp(phone);
        return ok("Registered. Enter the code sent to " + phone + ".", null);
    }

    synchronized Reply resendOtp(Map<String, String> p) {
        User u = byPhone(p.getOrDefault("phone", ""));
        if (u == null) {
            return refuse(404, "No account uses this phone number.");
        }
        sendOtp(u.phone);
        return ok("A new code was sent to " + u.phone + ".", null);
    }

    /** Like resendOtp, keeping the new password until the code is verified. */
    synchronized Reply forgotPassword(Map<String, String> p) {
        Reply reply = resendOtp(p);
        if (reply.code == 200) {
            newPasswords.put(p.get("phone"), p.getOrDefault("password", ""));
        }
        return reply;
    }

    synchronized Reply verifyOtp(Map<String, String> p) {
        String phone = p.getOrDefault("phone", "");
        User u = byPhone(phone);
        String code = otps.get(phone);
        if (u == null || code == null || !code.equals(p.get("otp"))) {
            return refuse(401, "The code is wrong or has expired.");
        }
        otps.remove(phone);
        u.password = newPasswords.getOrDefault(phone, u.password);
        newPasswords.remove(phone);
        u.verified = true;
        return ok("Phone number verified.", session(u)).verified(true);
    }

    synchronized Reply addDevice(User u, Map<String, String> p) {
        u.deviceToken = p.get("deviceToken");
        return ok("Device registered.", null);
    }

    synchronized Reply updateProfile(User u, Map<String, String> p, boolean withFile) {
        if (p.getOrDefault("name", "").trim().isEmpty()) {
            return refuse(422, "The name is required.");
        }
        u.name = p.get("name");
        u.surname = p.getOrDefault("surname", u.surname);
        u.email = p.getOrDefault("email", u.email);
        u.gender = p.getOrDefault("gender", u.gender);
        u.dob = p.getOrDefault("dob", u.dob);
        u.nationalId = p.getOrDefault("national_id", u.nationalId);
        u.address = p.getOrDefault("address", u.address);
        u.zipcode = p.getOrDefault("zipcode", u.zipcode);
        u.nationalityId = Integer.parseInt(p.getOrDefault("nationality", String.valueOf(u.nationalityId)));
        u.cityId = Integer.parseInt(p.getOrDefault("city_id", String.valueOf(u.cityId)));
        if (withFile) {
            u.profileImage = "profile/" + u.id + ".jpg";
        }
        return ok("Profile updated.", null);
    }

    // ---- rides ----

    private List<Map<String, Object>> categoriesFor(int serviceId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : list("categories")) {
            if (num(c, "serviceId") == serviceId) {
                out.add(c);
            }
        }
        return out;
    }

    /** The fare of a category over a distance, before any coupon. */
    private static double fare(Map<String, Object> category, double km) {
        return Math.max(dbl(category, "minCharge"), dbl(category, "baseFare") + dbl(category, "kmCharge") * km);
    }

    private static double d(Map<String, String> p, String key) {
        return Double.parseDouble(p.getOrDefault(key, "0"));
    }

    synchronized Reply direction(Map<String, String> p) {
        double fLat = d(p, "from_lat"), fLng = d(p, "from_long"), tLat = d(p, "to_lat"), tLng = d(p, "to_long");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", nextId++);
        data.put("direction", Map.of("routes", List.of(Map.of("overview_polyline", Map.of("points", Geo.route(fLat, fLng, tLat, tLng))))));
        data.put("from_lat", String.valueOf(fLat));
        data.put("from_long", String.valueOf(fLng));
        data.put("to_lat", String.valueOf(tLat));
        data.put("to_long", String.valueOf(tLng));
        return ok("Route", data);
    }

    /** Each category of the service with its fare range for the route: the fare, and 25% above it for traffic. */
    synchronized Reply serviceCategories(Map<String, String> p) {
        int service = Integer.parseInt(p.getOrDefault("serviceid", "0"));
        double km = Geo.km(d(p, "fromlatitude"), d(p, "fromlongitude"), d(p, "tolatitude"), d(p, "tolongitude"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : categoriesFor(service)) {
            double low = fare(c, km);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("categoryId", num(c, "categoryId"));
            m.put("categoryName", c.get("categoryName"));
            m.put("categoryImage", "categories/" + num(c, "categoryId") + ".png");
            m.put("serviceId", service);
            m.put("minCharge", String.valueOf(Math.round(low)));
            m.put("kmCharge", String.valueOf(c.get("kmCharge")));
            m.put("cancellationCharge", String.valueOf(c.get("cancellationCharge")));
            m.put("approximatePrice", String.valueOf(Math.round(low * 1.25)));
            out.add(m);
        }
        if (out.isEmpty()) {
            return refuse(404, "This service has no categories.");
        }
        return ok("Categories", Map.of("category", out));
    }

    private static Map<String, Object> nullable(String key, Object value) {
        Map<String, Object> m = new HashMap<>();
        m.put(key, value);
        return m;
    }

    synchronized Reply couponDetails(User u) {
        return ok("Coupon", nullable("coupon_details", appliedCoupons.get(u.id)));
    }

    synchronized Reply applyCoupon(User u, Map<String, String> p) {
        for (Map<String, Object> c : list("coupons")) {
            if (((String) c.get("coupon_code")).equalsIgnoreCase(p.getOrDefault("coupon_code", "").trim())) {
                appliedCoupons.put(u.id, c);
                return ok("Coupon applied.", nullable("coupon_details", c));
            }
        }
        return refuse(404, "This coupon code is not valid.");
    }

    synchronized Reply removeCoupon(User u) {
        if (appliedCoupons.remove(u.id) == null) {
            return refuse(404, "No coupon is applied.");
        }
        return ok("Coupon removed.", nullable("coupon_details", null));
    }

    /** The coupon's discount on a fare: a fixed amount, or a percentage up to its maximum. */
    static double discount(Map<String, Object> coupon, double fare) {
        if (coupon == null) {
            return 0;
        }
        double off = num(coupon, "use_percentage") == 1
                ? Math.min(fare * dbl(coupon, "coupon_discount_percentage") / 100, dbl(coupon, "coupon_max_discount_amount"))
                : dbl(coupon, "coupon_discount_amount");
        return Math.min(off, fare);
    }

    private List<Map<String, Object>> optionsOf(User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : paymentOptions) {
            if (o.get("user_id").equals(String.valueOf(u.id))) {
                out.add(o);
            }
        }
        return out;
    }

    synchronized Reply paymentOptions(User u) {
        return ok("Payment options", Map.of("user_payment_options", optionsOf(u)));
    }

    synchronized Reply setDefaultPayment(User u, Map<String, String> p) {
        int id = Integer.parseInt(p.getOrDefault("payment_option_id", "0"));
        List<Map<String, Object>> mine = optionsOf(u);
        if (mine.stream().noneMatch(o -> num(o, "id") == id)) {
            return refuse(404, "No such payment option.");
        }
        for (Map<String, Object> o : mine) {
            o.put("is_default", num(o, "id") == id ? "Yes" : "No");
        }
        return ok("Default payment option set.", Map.of("user_payment_options", mine));
    }

    private static boolean active(Trip t) {
        return t.status != 3 && t.status < 9;
    }

    private Trip tripOf(User u) {
        for (int i = trips.size() - 1; i >= 0; i--) {
            Trip t = trips.get(i);
            if (t.customerId == u.id || (t.driverId != null && t.driverId == u.id)) {
                return t;
            }
        }
        return null;
    }

    synchronized Reply createTrip(User u, Map<String, String> p) {
        Trip last = tripOf(u);
        if (last != null && active(last)) {
            return refuse(409, "You already have a trip in progress.");
        }
        int categoryId = Integer.parseInt(p.getOrDefault("categoryId", "0"));
        Map<String, Object> category = byId("categories", "categoryId", categoryId);
        if (category == null) {
            return refuse(422, "Choose a category first.");
        }
        Trip t = new Trip();
        t.id = trips.size() + 1;
        t.customerId = u.id;
        t.category = category;
        t.serviceId = num(category, "serviceId");
        t.fromLat = d(p, "fromlatitude");
        t.fromLng = d(p, "fromlongitude");
        t.toLat = d(p, "tolatitude");
        t.toLng = d(p, "tolongitude");
        t.fromAddress = p.get("fromaddress");
        t.toAddress = p.get("toaddress");
        t.distance = Geo.km(t.fromLat, t.fromLng, t.toLat, t.toLng);
        t.amount = fare(category, t.distance);
        t.discount = discount(appliedCoupons.get(u.id), t.amount);
        for (Map<String, Object> o : optionsOf(u)) {
            if ("Yes".equals(o.get("is_default"))) {
                t.paymentMethodId = num(map(o.get("payment_method")), "id");
                t.paymentMethodName = (String) map(o.get("payment_method")).get("name");
            }
        }
        t.pickupOn = LocalDateTime.now().format(STAMP);
        trips.add(t);
        return ok("Looking for a driver.", Map.of("trip", tripJson(t)));
    }

    synchronized Reply currentTrip(User u) {
        Trip t = tripOf(u);
        if (t == null || (t.status == 9 && t.rated)) {
            return refuse(401, "No current trip.");
        }
        return ok("Current trip", Map.of("trip", tripJson(t)));
    }

    /**
     * The customer may only cancel (11) before the ride starts. The seeded driver takes a waiting
     * trip (4, which assigns driver and car) and moves it one status at a time up to 9, or
     * cancels it (10).
     */
    synchronized Reply updateTripStatus(User u, Map<String, String> p) {
        int id = Integer.parseInt(p.getOrDefault("trip_id", "0"));
        int status = Integer.parseInt(p.getOrDefault("status", "0"));
        Trip t = id >= 1 && id <= trips.size() ? trips.get(id - 1) : null;
        if (t == null) {
            return refuse(404, "No such trip.");
        }
        if (!u.driver) {
            if (t.customerId != u.id || status != 11) {
                return refuse(403, "You can only cancel your own trip.");
            }
            if (t.status >= 6 || !active(t)) {
                return refuse(409, "This trip can no longer be cancelled.");
            }
            t.customerNotes = p.get("notes");
        } else if (status == 4) {
            if (t.status > 2 || t.driverId != null) {
                return refuse(409, "This trip is no longer waiting for a driver.");
            }
            t.driverId = u.id;
        } else if (t.driverId == null || t.driverId != u.id) {
            return refuse(403, "This trip is not yours.");
        } else if (status == 10 ? !active(t) : status != t.status + 1 || status > 9) {
            return refuse(409, "A trip at status " + t.status + " cannot move to " + status + ".");
        }
        t.status = status;
        if (status == 8) {
            t.dropoffOn = LocalDateTime.now().format(STAMP);
        } else if (status == 9) {
            t.paymentStatus = 1;
            if ("Wallet".equals(t.paymentMethodName)) {
                users.get(t.customerId).wallet -= t.amount - t.discount;
            }
        }
        return ok("Trip status updated.", Map.of("trip", tripJson(t)));
    }

    synchronized Reply rate(User u, Map<String, String> p) {
        int id = Integer.parseInt(p.getOrDefault("trip_id", "0"));
        Trip t = id >= 1 && id <= trips.size() ? trips.get(id - 1) : null;
        double rating = d(p, "rating");
        if (t == null || t.customerId != u.id || t.status < 8 || t.driverId == null) {
            return refuse(404, "No finished trip to rate.");
        }
        if (rating < 1 || rating > 5) {
            return refuse(422, "A rating is from 1 to 5.");
        }
        t.rated = true;
        users.get(t.driverId).ratings.add(rating);
        return ok("Thank you for rating your driver.", null);
    }

    private static String rating(User u) {
        return money(u.ratings.stream().mapToDouble(Double::doubleValue).average().orElse(5));
    }

    Map<String, Object> tripJson(Trip t) {
        User c = users.get(t.customerId);
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("id", t.id);
        details.put("trip_no", String.format(java.util.Locale.US, "TR%05d", t.id));
        details.put("is_now_trip", "1");
        details.put("category_id", String.valueOf(num(t.category, "categoryId")));
        details.put("service_id", String.valueOf(t.serviceId));
        details.put("service_name", seed.getAsJsonObject("services").get(String.valueOf(t.serviceId)).getAsString());
        details.put("from_address", t.fromAddress);
        details.put("from_location_lat", String.valueOf(t.fromLat));
        details.put("from_location_lng", String.valueOf(t.fromLng));
        details.put("to_address", t.toAddress);
        details.put("to_location_lat", String.valueOf(t.toLat));
        details.put("to_location_lng", String.valueOf(t.toLng));
        details.put("pickup_on", t.pickupOn);
        details.put("dropoff_on", t.dropoffOn);
        details.put("distance", money(t.distance) + " km");
        details.put("km_charge", String.valueOf(t.category.get("kmCharge")));
        details.put("minimum_charge", String.valueOf(t.category.get("minCharge")));
        details.put("cancellation_charge", String.valueOf(t.category.get("cancellationCharge")));
        details.put("amount", money(t.amount));
        details.put("discount", money(t.discount));
        details.put("tax", "0.00");
        details.put("final_amount", money(t.amount - t.discount));
        details.put("payment_method_id", String.valueOf(t.paymentMethodId));
        details.put("payment_method_name", t.paymentMethodName);
        details.put("payment_status", t.paymentStatus);
        details.put("status", t.status);
        details.put("customer_cancellation_notes", t.customerNotes);
        Map<String, Object> customer = new LinkedHashMap<>();
        customer.put("user_id", c.id);
        customer.put("name", c.name);
        customer.put("email", c.email);
        customer.put("phone", c.phone);
        customer.put("phone_code", "+966");
        customer.put("profile_image", c.profileImage);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("trip", details);
        out.put("customer", customer);
        if (t.driverId != null) {
            User dr = users.get(t.driverId);
            Map<String, Object> driver = new LinkedHashMap<>();
            driver.put("driver_id", String.valueOf(dr.id));
            driver.put("driver_name", dr.name + " " + dr.surname);
            driver.put("phone", dr.phone);
            driver.put("phone_code", "+966");
            driver.put("rating", rating(dr));
            driver.put("profile_image", dr.profileImage);
            out.put("driver", driver);
            out.put("car", dr.car);
        }
        return out;
    }

    /** The trip a driver is on, for its position updates. */
    synchronized Trip drivingTrip(User driver) {
        Trip t = tripOf(driver);
        return t != null && t.driverId != null && t.driverId == driver.id && active(t) ? t : null;
    }

    private Map<String, Object> page(List<?> all, String pageParam, String path) {
        Map<String, Object> out = new LinkedHashMap<>();
        if (pageParam == null) {
            out.put("data", all);
            out.put("next_page_url", null);
            return out;
        }
        int page = Math.max(1, Integer.parseInt(pageParam));
        int from = Math.min(all.size(), (page - 1) * pageSize), to = Math.min(all.size(), from + pageSize);
        out.put("current_page", page);
        out.put("data", new ArrayList<>(all.subList(from, to)));
        out.put("next_page_url", to < all.size() ? baseUrl + "/" + path + "?page=" + (page + 1) : null);
        return out;
    }

    synchronized Reply myRides(User u, String pageParam) {
        List<Map<String, Object>> rides = new ArrayList<>();
        for (int i = trips.size() - 1; i >= 0; i--) {
            Trip t = trips.get(i);
            if (t.customerId != u.id) {
                continue;
            }
            Map<String, Object> j = tripJson(t);
            Map<String, Object> ride = new LinkedHashMap<>(map(j.get("trip")));
            ride.put("customer_name", u.name);
            ride.put("customer_id", String.valueOf(u.id));
            ride.put("payment_status", String.valueOf(t.paymentStatus));
            if (t.driverId != null) {
                ride.put("driver_id", String.valueOf(t.driverId));
                ride.put("driver_name", map(j.get("driver")).get("driver_name"));
                ride.put("car_name", map(j.get("car")).get("car_name"));
            }
            rides.add(ride);
        }
        return ok("My rides", page(rides, pageParam, "api/my_rides"));
    }

    // ---- places, wallet ----

    synchronized Reply places(User u) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> p : places) {
            if (num(p, "user_id") == u.id) {
                mine.add(p);
            }
        }
        return ok("Favourite places", Map.of("places", mine));
    }

    synchronized Reply addPlace(User u, Map<String, String> p) {
        if (p.getOrDefault("title", "").trim().isEmpty() || p.getOrDefault("address", "").trim().isEmpty()) {
            return refuse(422, "A place needs a name and an address.");
        }
        Map<String, Object> place = new LinkedHashMap<>();
        place.put("id", nextId++);
        place.put("user_id", u.id);
        place.put("title", p.get("title"));
        place.put("address", p.get("address"));
        place.put("latitude", d(p, "latitude"));
        place.put("longitude", d(p, "longitude"));
        places.add(place);
        return ok("Place saved.", null);
    }

    synchronized Reply deletePlace(User u, Map<String, String> p) {
        int id = Integer.parseInt(p.getOrDefault("id", "0"));
        if (!places.removeIf(pl -> num(pl, "id") == id && num(pl, "user_id") == u.id)) {
            return refuse(404, "No such place.");
        }
        return ok("Place deleted.", null);
    }

    synchronized Reply wallet(User u) {
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("id", u.id);
        w.put("user_id", u.id);
        w.put("user_type", 4);
        w.put("amount", money(u.wallet));
        w.put("is_active", "1");
        return ok("Wallet", Map.of("wallet_details", w));
    }

    // ---- car rental ----

    synchronized Reply nearestBranches(Map<String, String> p, String pageParam) {
        double lat = d(p, "latitude"), lng = d(p, "longitude");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> seeded : list("branches")) {
            Map<String, Object> b = new LinkedHashMap<>(seeded);
            b.put("distance", Math.round(Geo.km(lat, lng, dbl(b, "latitude"), dbl(b, "longitude")) * 10) / 10.0);
            all.add(b);
        }
        all.sort(Comparator.comparingDouble(b -> dbl(b, "distance")));
        return ok("Branches", page(all, pageParam, "api/nearest_branches"));
    }

    synchronized Reply rentalCategories() {
        return ok("Rental categories", Map.of("categories", list("rental_categories")));
    }

    private long bookingsOf(int carId) {
        return bookings.stream().filter(b -> b.carId == carId).count();
    }

    synchronized Reply carsByBranch(Map<String, String> p, String pageParam) {
        int branch = Integer.parseInt(p.getOrDefault("branch_id", "0"));
        List<Map<String, Object>> cars = new ArrayList<>();
        for (Map<String, Object> c : list("cars")) {
            if (num(c, "branch_id") == branch) {
                cars.add(c);
            }
        }
        return ok("Cars", page(cars, pageParam, "api/rental_cars_by_branch"));
    }

    /** The most booked cars, most bookings first; cars never booked are left out. */
    synchronized Reply topCars() {
        List<Map<String, Object>> cars = new ArrayList<>();
        for (Map<String, Object> c : list("cars")) {
            if (bookingsOf(num(c, "id")) > 0) {
                cars.add(c);
            }
        }
        cars.sort(Comparator.comparingLong(c -> -bookingsOf(num(c, "id"))));
        return ok("Top requested cars", Map.of("cars", cars.subList(0, Math.min(5, cars.size()))));
    }

    /** Months, then weeks, then days, each at its own rate. */
    static double rent(Map<String, Object> car, int days) {
        return days / 30 * dbl(car, "rent_monthly") + days % 30 / 7 * dbl(car, "rent_weekly") + days % 30 % 7 * dbl(car, "rent_daily");
    }

    synchronized Reply book(User u, Map<String, String> p) {
        Map<String, Object> car = byId("cars", "id", Integer.parseInt(p.getOrDefault("car_id", "0")));
        int days = Integer.parseInt(p.getOrDefault("duration_in_days", "0"));
        LocalDateTime pickup;
        try {
            pickup = LocalDateTime.parse(p.getOrDefault("pickup_on", ""), DateTimeFormatter.ofPattern("yyyy-M-d H:m:s"));
        } catch (RuntimeException e) {
            return refuse(422, "Choose the pickup date and time.");
        }
        if (car == null || days < 1) {
            return refuse(422, "Choose a car and the number of days.");
        }
        for (Booking b : bookings) {
            if (b.carId == num(car, "id") && pickup.isBefore(b.pickup.plusDays(b.days)) && b.pickup.isBefore(pickup.plusDays(days))) {
                return refuse(409, "This car is booked for those days.");
            }
        }
        Booking b = new Booking();
        b.id = bookings.size() + 1;
        b.bookingNo = String.format(java.util.Locale.US, "BK%05d", b.id);
        b.userId = u.id;
        b.carId = num(car, "id");
        b.branchId = num(car, "branch_id");
        b.pickup = pickup;
        b.days = days;
        b.amount = rent(car, days);
        b.createdAt = LocalDateTime.now();
        bookings.add(b);
        return ok("Car booked.", contract(b, false));
    }

    private Map<String, Object> contract(Booking b, boolean bill) {
        Map<String, Object> car = byId("cars", "id", b.carId), branch = byId("branches", "id", b.branchId);
        LocalDateTime dropoff = b.pickup.plusDays(b.days);
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", b.id);
        c.put("user_id", b.userId);
        c.put("car_id", b.carId);
        c.put("branch_id", b.branchId);
        c.put("created_at", b.createdAt.format(STAMP));
        c.put("booking_no", b.bookingNo);
        c.put("branch_name", branch.get("name"));
        c.put("branch_code", branch.get("branch_code"));
        c.put("amount", money(b.amount));
        c.put("booking_status", LocalDateTime.now().isBefore(b.pickup) ? "Booked" : LocalDateTime.now().isBefore(dropoff) ? "Running" : "Closed");
        c.put("pickup_on", b.pickup.format(STAMP));
        c.put("duration_in_days", b.days);
        c.put("dropoff_on", dropoff.format(STAMP));
        long hours = Math.max(0, java.time.Duration.between(LocalDateTime.now(), dropoff).toHours());
        c.put("remaining_time", hours / 24 + " days " + hours % 24 + " hours");
        c.put("car_name", car.get("car_name"));
        c.put("car_model_year", car.get("model_year"));
        c.put("registration_no", car.get("registration_no"));
        if (bill) {
            c.put("bill_download_link", baseUrl + "/bills/" + b.bookingNo + ".pdf");
        }
        return c;
    }

    /** The customer's contracts whose rental days meet the asked days (dates as d/M/yyyy). */
    synchronized Reply contracts(User u, Map<String, String> p, String fromDate, String pageParam, boolean bills) {
        DateTimeFormatter f = DateTimeFormatter.ofPattern("d/M/yyyy");
        LocalDate from, to;
        try {
            from = LocalDate.parse(fromDate, f);
            to = LocalDate.parse(p.getOrDefault("to_date", fromDate), f);
        } catch (RuntimeException e) {
            return refuse(422, "Dates are written day/month/year.");
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Booking b : bookings) {
            LocalDate start = b.pickup.toLocalDate(), end = b.pickup.plusDays(b.days).toLocalDate();
            if (b.userId == u.id && !start.isAfter(to) && !end.isBefore(from)) {
                out.add(contract(b, bills));
            }
        }
        // Paged like the other lists; a request without a page gets the first.
        return ok(bills ? "Bills" : "Contracts", page(out, pageParam == null ? "1" : pageParam, bills ? "api/my_bill_list" : "api/my_rent_list"));
    }

    /** The bill of a booking as a one-page PDF, or null when there is no such booking. */
    synchronized byte[] billPdf(String bookingNo) {
        for (Booking b : bookings) {
            if (b.bookingNo.equals(bookingNo)) {
                Map<String, Object> c = contract(b, false);
                return Pdf.page("Bill " + b.bookingNo, c.get("car_name") + " (" + c.get("registration_no") + ")",
                        "From " + c.get("pickup_on") + " for " + b.days + " days at " + c.get("branch_name"), "Amount: " + c.get("amount") + " SAR");
            }
        }
        return null;
    }

    // ---- payment gateway (billing stand-in: nothing is ever paid) ----

    synchronized Reply paymentToken(Map<String, String> p) {
        String id = "CHK" + token().substring(0, 16).toUpperCase();
        checkouts.put(id, p.getOrDefault("product_type", "card") + ":" + p.getOrDefault("product_id", "0") + ":" + p.getOrDefault("amount", "0"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", id);
        data.put("ndc", id + ".stub");
        data.put("timestamp", LocalDateTime.now().format(STAMP));
        data.put("buildNumber", "stub");
        data.put("result", Map.of("code", "000.200.100", "description", "successfully created checkout"));
        return ok("Checkout created.", data);
    }

    synchronized Reply paymentStatus(Map<String, String> p) {
        if (!checkouts.containsKey(p.getOrDefault("checkout_id", ""))) {
            return refuse(404, "No such checkout.");
        }
        return refuse(402, "The payment was not completed.");
    }
}

/*
 * Drives the in-process test server through the app's own ApiClient calls and its socket client.
 * The tests cover registration and login with OTP verification, paging of nearest branches, and a
 * coupon applied to a new trip. They also cover trip status changes allowed to the driver only, a
 * read timeout against a listener that never answers, and chat routed from one socket user to
 * another. Every test here shares the one server that TestServer starts for the JVM.
 */
package com.garvazo.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garvazo.AppTest;
import com.garvazo.api.models.GetBranchesResponse;
import com.garvazo.api.models.GetServiceCategoryResponse;
import com.garvazo.api.models.LoginResponse;
import com.garvazo.api.models.RequestTripResponse;
import com.garvazo.models.Category;
import com.garvazo.stubserver.TestServer;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import io.socket.client.Socket;

/** The stand-in server through the app's own ApiClient. */
public class StubServerApiTest extends AppTest {

    @Test
    public void loginChecksThePasswordAndTheVerification() throws Exception {
        // newPhone counts up from 555000001, so each call in this JVM gives a number no earlier
        // registration used. The identical second register must then be refused with 409.
        String phone = TestServer.newPhone();
        assertEquals(200, ApiClient.register("Sara", "sara@mail.test", phone, "pass1", 1, 1).execute().body().getStatus_code());
        assertEquals(409, ApiClient.register("Sara", "sara@mail.test", phone, "pass1", 1, 1).execute().body().getStatus_code());

        LoginResponse refused = ApiClient.login("+966", phone, "wrong").execute().body();
        assertEquals(401, refused.getStatus_code());
        assertEquals("The phone number or password is wrong.", refused.getMessage());

        // With the right password but no OTP check yet, login answers without verification and
        // without an access token, and a wrong code is refused with 401.
        LoginResponse unverified = ApiClient.login("+966", phone, "pass1").execute().body();
        assertFalse(unverified.isVerification());
        assertNull(unverified.getData().getAccess_token());
        assertEquals(401, ApiClient.verifyOtp("+966", phone, "x").execute().body().getStatus_code());

        // otpFor reads the code the server issued for this phone, so verification succeeds and the
        // next login carries a token and the registered name.
        assertTrue(ApiClient.verifyOtp("+966", phone, TestServer.otpFor(phone)).execute().body().isVerification());
        LoginResponse ok = ApiClient.login("+966", phone, "pass1").execute().body();
        assertTrue(ok.isVerification());
        assertNotNull(ok.getData().getAccess_token());
        assertEquals("Sara", ok.getData().getUser_details().getUser().getName());
    }

    @Test
    public void pagesEndWithoutANextPage() throws Exception {
        // TestServer sets a page size of 2, so the three branches take two pages. Page 1 has a
        // next_page_url and page 2 has none, and the server's order runs across both pages, from
        // Olaya to Corniche.
        String token = newCustomer("Pager").getAccess_token();
        List<GetBranchesResponse.Branch> all = new ArrayList<>();
        GetBranchesResponse.DataEntity page = ApiClient.getNearestBranches(token, 1, 24.69, 46.68).execute().body().getData();
        all.addAll(page.getData());
        assertNotNull(page.getNext_page_url());
        page = ApiClient.getNearestBranches(token, 2, 24.69, 46.68).execute().body().getData();
        all.addAll(page.getData());
        assertNull(page.getNext_page_url());
        assertEquals(3, all.size());
        assertEquals("Olaya", all.get(0).getName());
        assertEquals("Corniche", all.get(2).getName());
    }

    @Test
    public void couponDiscountsTheTripAndTheDriverMovesIt() throws Exception {
        String token = newCustomer("Rider").getAccess_token();
        GetServiceCategoryResponse categories = ApiClient.getServiceCategories(token, 2, 24.69, 46.68, 24.75, 46.70, "A", "B").execute().body();
        Category taxi = categories.getData().getCategory().get(0);
        // An unknown code gives 404 and HALF is accepted. The coupon then stays with the customer
        // and is applied to the next trip requested.
        assertEquals(404, ApiClient.applyCouponCode(token, "NOPE").execute().body().getStatus_code());
        assertEquals(200, ApiClient.applyCouponCode(token, "HALF").execute().body().getStatus_code());

        RequestTripResponse created = ApiClient.requestNewTrip(token, taxi.getCategoryId(), 24.69, 46.68, 24.75, 46.70, "A", "B").execute().body();
        double amount = Double.parseDouble(created.getData().getTrip().getDetails().getAmount());
        // The trip amount matches the category's minimum charge after rounding. The discount is
        // half of it, capped at 30: a minimum charge of 80 would give min(40, 30) = 30.
        assertEquals(Long.parseLong(taxi.getMinCharge()), Math.round(amount));
        assertEquals(Math.min(amount / 2, 30), Double.parseDouble(created.getData().getTrip().getDetails().getDiscount()), 0.01);
        assertEquals("HALF", ApiClient.getAppliedCouponDetails(token).execute().body().getData().getCoupon_details().getCoupon_code());

        int tripId = created.getData().getTrip().getDetails().getId();
        String driver = driverToken();
        // Status 6 from the customer and 5 from the driver are refused with 403, while the driver
        // may set 4. The customer's current trip then shows status 4 and the driver's name.
        assertEquals(403, ApiClient.cancelTripRequest(token, tripId, 6).execute().body().getStatus_code());
        assertEquals(403, ApiClient.cancelTripRequest(driver, tripId, 5).execute().body().getStatus_code());
        assertEquals(200, ApiClient.cancelTripRequest(driver, tripId, 4).execute().body().getStatus_code());
        RequestTripResponse seen = ApiClient.getCurrentTrip(token).execute().body();
        assertEquals(4, seen.getData().getTrip().getDetails().getStatus());
        assertEquals("Khalid Saeed", seen.getData().getTrip().getDriver().getDriver_name());
    }

    @Test
    public void aServerThatNeverAnswersFailsTheCallInSeconds() throws Exception {
        // A loopback listener with a backlog of 1 that never accepts or writes: the connection can
        // open, but no response ever comes, so only the client's own timeout can end the call. The
        // call runs on another thread so that get bounds the wait at 30 seconds. A normal return
        // fails the test, and the cause must be a SocketTimeoutException.
        try (java.net.ServerSocket silent = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            java.util.concurrent.Future<?> call = java.util.concurrent.Executors.newSingleThreadExecutor().submit(() ->
                    ApiClient.client.newCall(new okhttp3.Request.Builder().url("http://127.0.0.1:" + silent.getLocalPort() + "/api/countries").build()).execute());
            try {
                call.get(30, TimeUnit.SECONDS);
                throw new AssertionError("a silent server answered");
            } catch (java.util.concurrent.ExecutionException failed) {
                assertTrue(failed.getCause() instanceof java.net.SocketTimeoutException);
            }
        }
    }

    @Test
    public void chatGoesToTheUserItIsFor() throws Exception {
        LoginResponse.DataEntity customer = newCustomer("Talker");
        LoginResponse.DataEntity driver = ApiClient.login("+966", DRIVER_PHONE, DRIVER_PASSWORD).execute().body().getData();
        // Capacity 4 leaves room for the one expected message; add throws if the queue is full.
        BlockingQueue<JSONObject> received = new ArrayBlockingQueue<>(4);
        Socket customerSocket = join(customer.getUser_details().getUser().getSocket_token());
        // The listener is attached before the driver joins and emits, so the message cannot arrive
        // before it is in place.
        customerSocket.on("chat", args -> received.add((JSONObject) args[0]));
        Socket driverSocket = join(driver.getUser_details().getUser().getSocket_token());
        try {
            // The driver addresses the customer by user_id. The server must deliver to that user's
            // socket with from set to the driver's name, here Khalid.
            driverSocket.emit("chat", new JSONObject().put("to", customer.getUser_details().getUser().getUser_id()).put("msg", "At the gate").put("trip_id", 7));
            JSONObject chat = received.poll(10, TimeUnit.SECONDS);
            assertEquals("Khalid", chat.getString("from"));
            assertEquals("At the gate", chat.getString("msg"));
            assertEquals(7, chat.getInt("trip_id"));
        } finally {
            customerSocket.close();
            driverSocket.close();
        }
    }
}

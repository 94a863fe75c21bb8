/*
 * Robolectric tests that drive the account screens end to end against TestServer. Each test taps
 * and types through AppHost, waits for the activity the app opens next, and checks the outcome in
 * AppController's customer, in AppSettings or in the message dialog. Some accounts are first made
 * straight through ApiClient calls, so that a screen starts from a known server state.
 */
package com.garvazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.garvazo.api.ApiClient;
import com.garvazo.db.AppSettings;
import com.garvazo.dialogs.CommonDialog_Ok;
import com.garvazo.stubserver.TestServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J1 with a stored login, J3 to J6: launch, sign up, OTP, log in, forgot password. */
public class AccountTest extends AppTest {

    /**
     * Sets the text directly, which fires the field's text watchers but sends no key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless the newest dialog is a CommonDialog_Ok that is showing, so a dialog of
        // another type cannot pass.
        assertTrue(dialog instanceof CommonDialog_Ok && dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString();
    }

    private static void waitForDialog() {
        // The dialog appears only after a server answer is delivered on the main looper, which
        // waitFor keeps running.
        AppHost.waitFor("a dialog", 5000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void splashLogsInAgainWithTheStoredLogin() throws Exception {
        // Two accounts, one with its OTP confirmed and one left unconfirmed, to reach both
        // outcomes of the splash login.
        String verified = TestServer.newPhone(), unverified = TestServer.newPhone();
        ApiClient.register("Nora", "nora@mail.test", verified, "pw1", 1, 1).execute();
        ApiClient.verifyOtp("+966", verified, TestServer.otpFor(verified)).execute();
        ApiClient.register("Omar", "omar@mail.test", unverified, "pw2", 1, 1).execute();

        AppSettings settings = AppSettings.getInstance(RuntimeEnvironment.getApplication());
        // Reaching Home with Nora's name shows that the splash loaded that customer from the
        // stored mobile and password.
        settings.save("UserToken", "old");
        settings.save("UserMobile", verified);
        settings.save("UserPassword", "pw1");
        AppHost.start(SplashActivity.class);
        assertTrue(AppHost.openNext(15000) instanceof HomeActivity);
        assertEquals("Nora", AppController.getInstance().getCustomer().getUser().getName());

        settings.save("UserMobile", unverified);
        settings.save("UserPassword", "pw2");
        AppHost.start(SplashActivity.class);
        // Logging in with the unconfirmed account leads to the OTP screen instead of Home.
        assertTrue(AppHost.openNext(15000) instanceof OtpVerificationActivity);

        // The cast picks the String overload of save; with no stored password the splash goes to
        // the launch screen.
        settings.save("UserPassword", (String) null);
        AppHost.start(SplashActivity.class);
        assertTrue(AppHost.openNext(15000) instanceof LaunchActivity);
    }

    @Test
    public void signUpFromThePhoneStepToHome() {
        Activity launch = AppHost.start(LaunchActivity.class);
        // Countries load in the background on launch, and the first one must be in place before
        // sign-up.
        AppHost.waitFor("countries", 5000, () -> AppController.getInstance().getCountries() != null);
        assertEquals("Saudi Arabia", AppController.getInstance().getCountries().get(0).getName());
        AppHost.click(launch, R.id.txtSignup);

        Activity mobile = AppHost.openNext(1000);
        String phone = TestServer.newPhone();
        // Four digits fail validation, keep the user on the phone step and put an error on the
        // field.
        type(mobile, R.id.edtTxtPhoneNo, "5551");
        AppHost.click(mobile, R.id.btnContinue);
        assertNotNull(((EditText) mobile.findViewById(R.id.edtTxtPhoneNo)).getError());
        type(mobile, R.id.edtTxtPhoneNo, phone);
        AppHost.click(mobile, R.id.btnContinue);

        Activity info = AppHost.openNext(1000);
        assertTrue(info instanceof SignupPersonalInfoActivity);
        type(info, R.id.edtTxtFullName, "Layla");
        type(info, R.id.edtTxtEmail, "layla@mail.test");
        type(info, R.id.edtTxtPassword, "pw3");
        AppHost.click(info, R.id.btnContinue);

        Activity otp = AppHost.openNext(5000);
        assertTrue(otp instanceof OtpVerificationActivity);
        // Types a code that surely differs from the real one: 1111 when the real code is 0000,
        // otherwise 0000.
        type(otp, R.id.edtOtp, "0000".equals(TestServer.otpFor(phone)) ? "1111" : "0000");
        AppHost.click(otp, R.id.btnContinue);
        waitForDialog();
        assertEquals("The code is wrong or has expired.", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        type(otp, R.id.edtOtp, TestServer.otpFor(phone));
        AppHost.click(otp, R.id.btnContinue);

        assertTrue(AppHost.openNext(5000) instanceof HomeActivity);
        assertEquals("Layla", AppController.getInstance().getCustomer().getUser().getName());
        // Besides Home opening, a socket token must have been saved once sign-up completed.
        assertNotNull(AppSettings.getInstance(otp).getStringValue("SocketToken"));
    }

    @Test
    public void logInShowsTheRefusalThenOpensHome() throws Exception {
        // Logging in with secret1 below depends on newCustomer creating the account with that
        // password.
        String phone = newCustomer("Hadi").getUser_details().getUser().getPhone();
        Activity login = AppHost.start(LoginActivity.class);
        type(login, R.id.edtTxtPhoneNo, phone);
        // The tick shows as soon as a phone is typed, before any button is pressed.
        assertTrue(login.findViewById(R.id.imgTick).isShown());
        type(login, R.id.edtTxtPassword, "wrong");
        AppHost.click(login, R.id.btnLogin);
        waitForDialog();
        assertEquals("The phone number or password is wrong.", dialogMessage());

        type(login, R.id.edtTxtPassword, "secret1");
        AppHost.click(login, R.id.btnLogin);
        assertTrue(AppHost.openNext(5000) instanceof HomeActivity);
        assertEquals(phone, AppSettings.getInstance(login).getStringValue("UserMobile"));
    }

    @Test
    public void forgotPasswordSignsInWithTheCode() throws Exception {
        String phone = newCustomer("Rami").getUser_details().getUser().getPhone();
        Activity forgot = AppHost.start(ForgotPasswordActivity.class);
        type(forgot, R.id.edtTxtPhoneNo, phone);
        type(forgot, R.id.edtTxtPassword, "newpass");
        AppHost.click(forgot, R.id.btnContinue);

        Activity otp = AppHost.openNext(5000);
        assertTrue(otp instanceof OtpVerificationActivity);
        // The OTP screen must know it was opened for a password reset.
        assertTrue(otp.getIntent().getBooleanExtra("FromForgotPassword", false));
        type(otp, R.id.edtOtp, TestServer.otpFor(phone));
        AppHost.click(otp, R.id.btnContinue);
        assertTrue(AppHost.openNext(5000) instanceof HomeActivity);
        assertEquals("Rami", AppController.getInstance().getCustomer().getUser().getName());
        // Direct logins afterwards prove the server changed the password: the new one gives 200
        // and the old one 401.
        assertEquals(200, ApiClient.login("+966", phone, "newpass").execute().body().getStatus_code());
        assertEquals(401, ApiClient.login("+966", phone, "secret1").execute().body().getStatus_code());
    }
}

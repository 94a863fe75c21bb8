/*
 * Shows an animated splash, then routes the user after a seven-second wait that runs on a
 * background thread. onCreate starts Firebase and Crashlytics, chains the logo animations and
 * applies the stored language. Each onResume starts a new waiting thread, and onPause interrupts
 * it, so leaving early prevents navigation. After the wait, a logged-in user is logged in again
 * with the stored phone and password and sent to home or OTP verification. Otherwise a first-time
 * user goes to language selection and anyone else to the launch screen.
 */
package com.garvazo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.garvazo.api.ApiClient;
import com.garvazo.api.models.LoginResponse;
import com.garvazo.db.AppSettings;
import com.garvazo.fcm.MyFirebaseInstanceIDService;
import com.garvazo.models.Customer;
import com.garvazo.utils.Constants;
import com.garvazo.utils.Helper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends Activity {
    public final String TAG = " --Safwa-- " + SplashActivity.class.getSimpleName();
    @BindView(R.id.rlContent)
    RelativeLayout rlContent;
    @BindView(R.id.imgSafwaIcon)
    ImageView imgSafwaIcon;
    @BindView(R.id.imgSafwaUpIcon)
    ImageView imgSafwaUpIcon;
    @BindView(R.id.imgSafwaText)
    ImageView imgSafwaText;
    /**
     * The slide runs first on rlContent, and its end starts the other two.
     */
    Animation slideAnimation, slideUpAnimation, fadeInAnimation;
    /** Waits out the splash; leaving the screen stops it, and onResume starts it again. */
    Thread thread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        new MyFirebaseInstanceIDService(this);
        FirebaseApp.initializeApp(this);

        // Crash collection is switched on and any pending reports are sent at every splash start.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        FirebaseCrashlytics.getInstance().sendUnsentReports();



        slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_slide_in_left);
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in_animation);

        slideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // When the slide ends, the first icon is replaced by a second one that slides up
                // while the text fades in.
                imgSafwaIcon.setVisibility(View.GONE);
                imgSafwaUpIcon.startAnimation(slideUpAnimation);
                imgSafwaUpIcon.setVisibility(View.VISIBLE);

                imgSafwaText.startAnimation(fadeInAnimation);
                imgSafwaText.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Starts the animation chain.
        rlContent.startAnimation(slideAnimation);

        // Applies the language stored in AppSettings.
        Helper.setLocale(this, AppSettings.getInstance(SplashActivity.this).getLanguage());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A fresh thread on each resume, because the previous one was interrupted in onPause.
        thread = new Thread() {
            @Override
            public void run() {
                try {
                    // 7000 ms, i.e. a seven-second wait.
                    sleep(7000);

                } catch (InterruptedException e) {
                    // The user left the splash: no screen opens now, onResume waits again.
                    Log.e(TAG, "Exception : " + e.getMessage());
                    return;
                }
                // The login check and the navigation below run on this background thread, not the
                // main one.
                if (AppController.getInstance().checkLoginStatus(SplashActivity.this)) {
                    performCustomerLogin();
                } else {

                    // Only a first start goes to language selection; later starts go to the launch
                    // screen.
                    if (AppSettings.getInstance(SplashActivity.this).isFirstTime()) {
                        toChooseLanguageActivity();
                    } else {
                        toLaunchActivity();
                    }
                }
            }
        };
        thread.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Interrupting during the sleep ends the thread without navigating. Once the sleep is
        // over, the routing still continues.
        thread.interrupt();
    }

    private void toLaunchActivity() {
        Intent intent = new Intent(SplashActivity.this, LaunchActivity.class);
        startActivity(intent);
        finish();
    }

    private void toHomeActivity() {
        Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    private void toOtpVerificationActivity() {
        Intent intent = new Intent(SplashActivity.this, OtpVerificationActivity.class);
        startActivity(intent);
        finish();
    }


    private void toChooseLanguageActivity() {
        Intent intent = new Intent(SplashActivity.this, ChooseLanguageActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * Offline, or with no stored phone or password, the user goes to the launch screen.
     */
    private void performCustomerLogin() {
        if (Helper.isOnline(SplashActivity.this)) {

            // SignupPersonalInfoActivity writes these keys after a successful registration.
            String phone = AppSettings.getInstance(SplashActivity.this).getStringValue("UserMobile");
            String password = AppSettings.getInstance(SplashActivity.this).getStringValue("UserPassword");

            if (phone != null && password != null) {
                // The dialling prefix is a fixed string; phone holds only the stored number.
                Call<LoginResponse> call = ApiClient.login("+966", phone, password);

                call.enqueue(new Callback<LoginResponse>() {
                    @Override
                    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {

                        // On HTTP success, the same credentials are saved again before the body is
                        // examined.
                        if (response != null && response.isSuccessful()) {
                            AppSettings.getInstance(SplashActivity.this).save("UserMobile", phone);
                            AppSettings.getInstance(SplashActivity.this).save("UserPassword", password);

                            if (response.body() != null) {

                                // A status code other than the app's success value sends the user
                                // to the launch screen.
                                if (response.body().getStatus_code() == Constants.ApiSuccess) {

                                    if (response.body().getData() != null) {

                                        String token = response.body().getData().getAccess_token();
                                        Customer customer = response.body().getData().getUser_details();
                                        Log.d(TAG, "Verification Status : " + response.body().isVerification() + "\n");
                                        // A verified user gets the token, login flag and customer
                                        // stored before home opens; an unverified user goes to OTP
                                        // verification with none of these saved.
                                        if (response.body().isVerification()) {
                                            AppSettings.getInstance(SplashActivity.this).save("UserToken", token);
                                            AppSettings.getInstance(SplashActivity.this).save("LoginStatus", true);
                                            AppController.getInstance().setCustomer(customer);
                                            toHomeActivity();
                                        } else {
                                            toOtpVerificationActivity();

                                        }
                                    }

                                } else {
                                    toLaunchActivity();
                                }
                            } else {
                                toLaunchActivity();
                            }
                        } else {
                            toLaunchActivity();
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginResponse> call, Throwable throwable) {
                        // A network failure also falls back to the launch screen.
                        toLaunchActivity();
                        Log.e(TAG, "onFailure : Login : Message : " + throwable.getMessage() +
                                " \n LocalizedMessage : " + throwable.getLocalizedMessage());
                    }
                });
            } else {
                toLaunchActivity();
            }
        } else {
            toLaunchActivity();
        }


    }

}

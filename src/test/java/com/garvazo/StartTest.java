/*
 * Tests the first screens. The splash routes on the stored first-time flag: to the language
 * chooser on a first run, and to LaunchActivity once the flag is false. The chooser stores the
 * picked language, guards Back with an exit dialog and clears the flag on Continue.
 */
package com.garvazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;

import com.garvazo.db.AppSettings;
import com.garvazo.dialogs.ExitConfirmDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J1 without a login and J2: the splash routes by the first-time flag; the language chooser. */
public class StartTest extends AppTest {

    @Test
    public void splashOpensLanguageChooserOnFirstRunAndLaunchScreenLater() {
        Activity splash = AppHost.start(SplashActivity.class);
        // The splash is left and resumed once. The checks below then expect exactly one next
        // screen, since openNext fails with an AssertionError when nothing opens within 1.5
        // seconds.
        AppHost.leaveAndReturn(splash);
        assertTrue(AppHost.openNext(10000) instanceof ChooseLanguageActivity);
        boolean second = true;
        try {
            AppHost.openNext(1500);
        } catch (AssertionError none) {
            second = false;
        }
        assertFalse("one return to the splash, one screen", second);

        // With the flag stored as false, a fresh splash counts as a later run and must open
        // LaunchActivity.
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).save("FirstTime", false);
        AppHost.start(SplashActivity.class);
        assertTrue(AppHost.openNext(10000) instanceof LaunchActivity);
    }

    @Test
    public void chooseArabicThenContinue() {
        Activity chooser = AppHost.start(ChooseLanguageActivity.class);
        AppHost.click(chooser, R.id.btnArabic);
        assertEquals("متابعة", ((Button) chooser.findViewById(R.id.btnContinue)).getText().toString());
        assertEquals("ar", AppSettings.getInstance(chooser).getLanguage());

        chooser.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitConfirmDialog && exit.isShowing());
        // Answering No must close the dialog and keep the chooser open, so Continue can still be
        // clicked below.
        AppHost.click(exit.findViewById(R.id.txtNo));
        assertFalse(exit.isShowing());

        AppHost.click(chooser, R.id.btnContinue);
        assertFalse(AppSettings.getInstance(chooser).isFirstTime());
        assertTrue(chooser.isFinishing());
        assertTrue(AppHost.openNext(1000) instanceof LaunchActivity);
    }
}

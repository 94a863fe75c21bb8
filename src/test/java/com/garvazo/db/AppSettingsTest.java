/*
 * Checks that removeLogin clears only the login values, token and mobile, while keeping the chosen
 * language and the first-time flag. It also checks that logOut then resets everything, with the
 * language back to the default en and the first-time flag true again.
 */
package com.garvazo.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garvazo.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppSettingsTest extends AppTest {

    @Test
    public void removeLoginKeepsLanguageAndFirstTimeFlagAndLogOutClearsAll() {
        AppSettings settings = AppSettings.getInstance(RuntimeEnvironment.getApplication());
        settings.save(PrefKeys.language, "ar");
        settings.save(PrefKeys.FirstTime, false);
        settings.save(PrefKeys.UserToken, "token");
        settings.save(PrefKeys.UserMobile, "512345678");

        settings.removeLogin();

        assertEquals("ar", settings.getLanguage());
        assertFalse(settings.isFirstTime());
        assertNull(settings.getStringValue(PrefKeys.UserToken));
        assertNull(settings.getStringValue(PrefKeys.UserMobile));

        settings.logOut();
        assertEquals("en", settings.getLanguage());
        assertTrue(settings.isFirstTime());
    }
}

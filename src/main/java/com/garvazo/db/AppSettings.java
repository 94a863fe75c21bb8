/*
 * Wraps one private SharedPreferences file as a process-wide singleton for typed saves and reads.
 * Each save opens its own editor and commits synchronously. Reads fall back to fixed defaults for
 * missing keys. logOut wipes everything, while removeLogin wipes everything except the language
 * and first-time flag.
 */
package com.garvazo.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class AppSettings {

    public final String TAG = " --Safwa-- " + AppSettings.class.getSimpleName();

    public static final String PREFERENCES_FILE_NAME = "SafwaCapPref";
    private SharedPreferences sharedPreferences;

    private static AppSettings appSettings = null;

    private AppSettings(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Lazily creates the single instance; the first caller's context opens the preferences, and
     * contexts passed on later calls are ignored.
     */
    public static AppSettings getInstance(Context context) {
        if (appSettings == null) {
            appSettings = new AppSettings(context);
        }
        return appSettings;
    }

    /**
     * commit() writes to disk on the calling thread before returning, so several saves in a row
     * mean several separate writes.
     */
    public void save(String Key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Key, value);
        editor.commit();
    }

    public void save(String Key, Boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(Key, value);
        editor.commit();
    }

    public void save(String Key, int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(Key, value);
        editor.commit();
    }

    /**
     * Clears every key, including language and FirstTime, unlike removeLogin.
     */
    public void logOut() {
        Log.d(TAG, "****Logout****");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }


    /**
     * Missing keys read back as null here, false for booleans and -1 for ints, so a stored -1
     * looks the same as an absent int.
     */
    public String getStringValue(String Key) {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(Key, null);
        } else {
            return null;
        }
    }

    public Boolean getBooleanValue(String Key) {
        if (sharedPreferences != null) {
            return sharedPreferences.getBoolean(Key, false);
        } else {
            return false;
        }
    }

    public int getIntValue(String Key) {
        if (sharedPreferences != null) {
            return sharedPreferences.getInt(Key, -1);
        } else {
            return -1;
        }
    }

    /**
     * Defaults to true when FirstTime has never been saved, so a fresh install reports a first
     * run.
     */
    public boolean isFirstTime() {
        if (sharedPreferences != null) {
            Log.d(TAG, "Is First Time : " + sharedPreferences.getBoolean(PrefKeys.FirstTime, true));
            return sharedPreferences.getBoolean(PrefKeys.FirstTime, true);
        }
        return true;
    }

    /**
     * Falls back to "en" when no language has been stored.
     */
    public String getLanguage() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(PrefKeys.language, "en");
        } else {
            return null;
        }
    }

    // Clears the stored login but keeps the language and first-time flag
    public void removeLogin() {
        Log.d(TAG, "****Clear Login****");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String lng = getLanguage();
        boolean firstTime = isFirstTime();
        // On commit, an editor applies clear() before its puts whatever the call order, so the
        // language and flag read above survive the wipe.
        editor.clear();
        editor.putString(PrefKeys.language, lng);
        editor.putBoolean(PrefKeys.FirstTime, firstTime);
        editor.commit();
    }
}

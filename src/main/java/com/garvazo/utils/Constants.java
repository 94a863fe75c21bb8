/*
 * Collects app-wide values: server and media base URLs, Intent and broadcast keys, language codes,
 * API result codes, request codes for permissions and activity results, and a few mutable statics
 * shared across screens. Everything is static, so any class reads the same values without an
 * instance.
 */
package com.garvazo.utils;

import android.net.Uri;

public class Constants {

    public static final String booking = "booking";
    public static final String BaseUrl = "https://rideapi.example";

    public static final String MediaBaseUrl = "https://media.example/storage/app/";
    public static final String CHAT_SERVER_URL = "https://rideapi.example:2775";

    public static final String FromForgotPassword = "FromForgotPassword";
    public static final String FromLogin = "FromLogin";
    public static final String English = "en";
    public static final String Arabic = "ar";
    public static final String LanguageChange = "LanguageChange";
    public static final int ApiSuccess = 200;
    /**
     * Code compares against these two ints rather than against named HTTP constants. Changing
     * either one alters how every caller classifies a response.
     */
    public static final int ApiNoRecordFound = 401;
    public static final String NewJobRequest = "NewJobRequest";
    public static final String SpeakCompleted = "SpeakCompleted";
    public static final int PageLimit = 50;
 public static final int UserType = 4;

    public static final String Male = "Male";
    public static final String Female = "Female";
    public static final String languageChange = "languageChange";
    public static final String tripUpdation = "tripUpdation";
    public static final String trip = "trip";
    public static final String trip_details = "trip_details";

    /**
     * Two casings of the same word exist as separate constants. String.equals is case-sensitive,
     * so a comparison matches only the casing it names.
     */
    public static final String Payment_Mada = "Mada";
    public static final String Payment_MADA = "MADA";

    public static final int LOCATION_REQUEST_CODE = 4505;
    public static final int CALL_REQUEST_CODE = 4506;


    public static final int CALL_PERMISSION = 2113;

    /**
     * Offline and Online are the only availability values defined here, 0 and 1.
     */
    public static final int Offline = 0;

    public static final int Online = 1;
    /**
     * Each uploadable document gets one final REQUEST code from 1120 to 1125, plus a non-final
     * CAPTURE and ATTATCH pair. CAPTURE uses the even number and ATTATCH the odd one, from 170/171
     * up to 180/181.
     */
    public static final int REQUEST_PROFILE_PIC = 1120;
    /**
     * These request codes are not final, so any class can reassign them at runtime. A result
     * handler then compares against whatever value is current.
     */
    public static int ATTATCH_PROFILE_PIC = 171;
    public static int CAPTURE_PROFILE_PIC = 170;

    public static final int REQUEST_NATIONAL_ID = 1121;
    public static int ATTATCH_NATIONAL_ID = 173;
    public static int CAPTURE_NATIONAL_ID = 172;

    public static final int REQUEST_BIRTH_CERTIFICATE = 1122;
    public static int ATTATCH_BIRTH_CERTIFICATE = 175;
    public static int CAPTURE_BIRTH_CERTIFICATE = 174;

    public static final int REQUEST_DRIVING_LICENCE = 1123;
    public static int ATTATCH_DRIVING_LICENCE = 177;
    public static int CAPTURE_DRIVING_LICENCE = 176;

    public static final int REQUEST_PASSPORT = 1124;
    public static int ATTATCH_PASSPORT = 179;
    public static int CAPTURE_PASSPORT = 178;

    public static final int REQUEST_INSURANCE_POLICY = 1125;
    public static int ATTATCH_INSURANCE_POLICY = 181;
    public static int CAPTURE_INSURANCE_POLICY = 180;

    public static int CROP_IMAGE_REQUEST_CODE = 170;
    public static int CAPTURE_IMAGE_PHOTO_REQUEST_CODE = 150;
    public static int ATTATCH_IMAGE_PHOTO_REQUEST_CODE = 160;
    public static final int PERMISSION_ALL = 12456;

    /**
     * Process-wide mutable state shared between screens. imageUri starts as null, and imagePath is
     * null until some code assigns it, so readers must check before use.
     */
    public static String imagePath;
    public static Uri imageUri = null;

    public static int PAYMENT_REQUEST_CODE = 2354;

    /**
     * Returns the same value as the public MediaBaseUrl field.
     */
    public static String getMediaBaseUrl() {
        return MediaBaseUrl;
    }
}

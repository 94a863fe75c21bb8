/*
 * Central list of preference key names passed to AppSettings; sharing the constants keeps every
 * reader and writer on the same spelling. The string values are what is stored on disk, so
 * changing one orphans data already saved under the old key.
 */
package com.garvazo.db;

public class PrefKeys {

    public static final String loginStatus = "LoginStatus";
    public static final String UserToken = "UserToken";
    public static final String UserId = "UserId";
    public static final String UserName = "UserName";
    public static final String UserEmail = "UserEmail";
    public static final String UserMobile = "UserMobile";
    public static final String UserNationality = "UserNationality";
    public static final String UserAddress = "UserAddress";
    public static final String UserPassword = "UserPassword";
    public static final String language = "Language";
    public static final String UserApproved = "UserApproved";
    public static final String Currency = "Currency";
    public static final String SocketToken = "SocketToken";
    public static  final  String FirstTime = "FirstTime";
    public static final  String pushToken = "PushToken";

}

package com.velrotor.reader.base.utils;

import org.json.JSONObject;

/**
 * What the authentication server last told about the user: its data and how it is identified.
 */
public final class User {

    public static final String CLIENT_TYPE = "client";

    private static JSONObject sUserData;
    /**
     * Stays CLIENT_TYPE until a setter gives another type.
     */
    private static String sUserIdType = CLIENT_TYPE;
    private static String sUserIdData;
    /**
     * The setters store values as given, including null, and replace these defaults.
     */
    private static String sUserId = "";

    private User() {
    }

    public static void setUserData(JSONObject userData) {
        sUserData = userData;
    }

    public static void setUserIdType(String userIdType) {
        sUserIdType = userIdType;
    }

    public static void setUserIdData(String userIdData) {
        sUserIdData = userIdData;
    }

    public static void setUserId(String userId) {
        sUserId = userId;
    }
}

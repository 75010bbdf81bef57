package com.zenbefen.android.factory.variable;

import android.content.Intent;

/**
 * The app's global state: screen size (set when the app starts), the signed-in user (set by
 * sign-in), the location, and shared defaults.
 */
public class Variable {

    public static int WIDTH = 720;

    public static int HEIGHT = 1280;

    public static String LAT = "";

    public static String LNG = "";

    public static String LOCATION_CITY_NAME = "";

    public static String SETTING_USER_TOKEN = "";

    public static String SETTING_USER_ID = "";

    /**
     * The user id under which a signed-out user's likes are kept.
     */
    public static String ANONYMITY_SETTING_USER_ID = "anonymous";

    public static String SHARE_URL_DEFAULT = "http://example.com/";

    /**
     * The configured default share link (config attrs/shareDefaultLink, set when the app starts).
     */
    public static String SHARE_Default_Link = "";

    /**
     * Page size of the lists that send no count.
     */
    public static int DEFAULT_COUNT = 20;

    public static int Card_Horizontal_Space = 10;

    public static int Card_Vertical_Space = 10;

    public static int REQUEST_MEDIA_PROJECTION = 1001;

    public static Intent CAPTUREINTENT;

    public static int CAPTURERESULT;
}

package com.ixvotec.util;

import android.content.Context;

/**
 * The SDK switches, kept in the preference file named by getPrefsName().
 */
public class SdkSettings {
    private static final String PREFS_NAME = "sdk_settings";

    private static PrefsApi sPrefs;

    public static void init(Context context, PrefsApi prefs) {
        sPrefs = prefs;
    }

    public static String getPrefsName() {
        return PREFS_NAME;
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sPrefs == null ? defValue : sPrefs.getBoolean(key, defValue);
    }
}

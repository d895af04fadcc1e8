package com.xsj.crasheye;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Crasheye crash service's SDK (a remote service, not rebuilt): it only notes
 * that it was started.
 */
public class Crasheye {
    private static boolean sLogging = true;

    public static void initWithNativeHandle(Context context, String appKey) {
        if (sLogging) {
            Log.d("Crasheye", "started for " + context.getPackageName());
        }
    }

    public static void enableLogging(boolean enabled) {
        sLogging = enabled;
    }
}

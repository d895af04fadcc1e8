/*
 * Reads the channel name in init() and answers which build flavour is running, and whether the
 * current process is the main one that may open preferences. init() must run before the channel
 * checks; until then the name stays empty and every is...Channel() returns false.
 */
package com.ixvotec.common;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ixvotec.tile2.GameApp;

/**
 * The build's channel, read from the manifest's meta-data "channel": pay, dmc or basic.
 */
public class ChannelConfig {
    public static final String CHANNEL_PAY = "pay";
    public static final String CHANNEL_DMC = "dmc";
    public static final String CHANNEL_BASIC = "basic";

    private static String sChannelName = "";

    public static void init(Context context) {
        // Cleared first, so a failed lookup or missing meta-data leaves "", which matches none of
        // the three channels.
        sChannelName = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                // Bundle.getString returns the "" default when the key is absent.
                sChannelName = appInfo.metaData.getString("channel", "");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static String getChannelName() {
        return sChannelName;
    }

    public static boolean isPayChannel() {
        return CHANNEL_PAY.equals(sChannelName);
    }

    public static boolean isDmcChannel() {
        return CHANNEL_DMC.equals(sChannelName);
    }

    public static boolean isBasicChannel() {
        return CHANNEL_BASIC.equals(sChannelName);
    }

    /**
     * The preferences live in the app's main process, whose name is the package name.
     */
    public static boolean isPrefsProcess() {
        // False while GameApp.appContext is still unset, so checkPrefsProcess throws in that case
        // too.
        return GameApp.appContext != null
            && GameApp.appContext.getPackageName().equals(Application.getProcessName());
    }

    public static void checkPrefsProcess() {
        if (!isPrefsProcess()) {
            throw new IllegalStateException("preferences are only opened in the main process, not in "
                + Application.getProcessName());
        }
    }
}

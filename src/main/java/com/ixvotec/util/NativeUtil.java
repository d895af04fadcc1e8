package com.ixvotec.util;

import com.ixvotec.common.ChannelConfig;

/**
 * The bridge to the game's native library (libcocos2dcpp.so); the native methods are there.
 */
public class NativeUtil {
    private static boolean sLoginSelectAccount = false;

    public static String getChannel() {
        return ChannelConfig.getChannelName();
    }

    public static void setLoginSelectAccount(boolean select) {
        sLoginSelectAccount = select;
    }

    public static native void reportData(String eventName, String params, boolean login);

    public static native void onGameExit();
}

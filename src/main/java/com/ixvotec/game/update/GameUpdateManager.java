package com.ixvotec.game.update;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvotec.cloud.CloudConfig;
import com.ixvotec.game.update.callback.ReportCallback;

/**
 * Compares the running version with the newest one in the cloud config (sid 1, key
 * "game_update", field "latest_version") and with the one seen at the last start.
 */
public class GameUpdateManager {
    public static final int UPDATE_SID = 1;
    public static final String UPDATE_KEY = "game_update";
    public static final String FIELD_LATEST_VERSION = "latest_version";
    private static final String PREFS_NAME = "game_update";
    private static final String KEY_LAST_VERSION = "last_version";

    private static int sVersionCode = 0;
    private static ReportCallback sReportCallback;

    public static void setVersionCode(int versionCode) {
        sVersionCode = versionCode;
    }

    public static void setReportCallback(ReportCallback callback) {
        sReportCallback = callback;
    }

    /**
     * Reports "game_update_available" when the cloud config names a newer version.
     */
    public static void checkUpdate(Context context, boolean login) {
        int latest = CloudConfig.getInstance().getInt(UPDATE_SID, UPDATE_KEY, FIELD_LATEST_VERSION, 0);
        if (latest > sVersionCode) {
            report("game_update_available", "current=" + sVersionCode + "&latest=" + latest, login);
        }
    }

    /**
     * Reports "game_update_installed" once when this version is newer than the one seen at the
     * last start.
     */
    public static void checkLocalUpdate(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int last = prefs.getInt(KEY_LAST_VERSION, sVersionCode);
        if (sVersionCode > last) {
            report("game_update_installed", "from=" + last + "&to=" + sVersionCode, false);
        }
        prefs.edit().putInt(KEY_LAST_VERSION, sVersionCode).apply();
    }

    private static void report(String eventName, String params, boolean login) {
        if (sReportCallback != null) {
            sReportCallback.report(eventName, params, login);
        }
    }
}

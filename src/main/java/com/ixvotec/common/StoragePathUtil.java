/*
 * Returns the platform-assigned private data directory path, without creating or checking it.
 */
package com.ixvotec.common;

import android.content.Context;

public class StoragePathUtil {
    /**
     * The app's data folder.
     */
    public static String getDataPath(Context context) {
        return context.getApplicationInfo().dataDir;
    }
}

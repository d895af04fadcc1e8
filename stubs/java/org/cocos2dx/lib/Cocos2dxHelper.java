package org.cocos2dx.lib;

import android.content.Context;

/**
 * Stand-in for the cocos2d-x engine's Cocos2dxHelper (the engine is not part of this project):
 * keeps the cloud-config getter the engine reads; no engine runs here for initByService to start.
 */
public class Cocos2dxHelper {
    private static ICloudConfigGetter sCloudConfigGetter;

    public static void initByService(Context context) {
    }

    public static void setCloudConfigGetter(ICloudConfigGetter getter) {
        sCloudConfigGetter = getter;
    }

    public static ICloudConfigGetter getCloudConfigGetter() {
        return sCloudConfigGetter;
    }
}

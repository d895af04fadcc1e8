package org.cocos2dx.lib;

import android.content.Context;

/**
 * Stand-in for the cocos2d-x engine's Cocos2dxHelper (the engine is not part of this project):
 * keeps the context it is started with and the cloud-config getter the engine reads.
 */
public class Cocos2dxHelper {
    private static Context sContext;
    private static ICloudConfigGetter sCloudConfigGetter;

    public static void initByService(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void setCloudConfigGetter(ICloudConfigGetter getter) {
        sCloudConfigGetter = getter;
    }

    public static ICloudConfigGetter getCloudConfigGetter() {
        return sCloudConfigGetter;
    }
}

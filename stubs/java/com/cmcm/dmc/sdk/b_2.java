package com.cmcm.dmc.sdk;

import android.content.Context;

/**
 * Stand-in for the DMC SDK's entry point (a data service, not rebuilt): keeps the cloud-config
 * callback it is started with, which the SDK reads its settings through.
 */
public class b_2 {
    private static final b_2 sInstance = new b_2();

    private a_2 mCloudConfig;

    public static b_2 a() {
        return sInstance;
    }

    public void a(Context context, int mode, a_2 cloudConfig) {
        mCloudConfig = cloudConfig;
    }

    public a_2 getCloudConfig() {
        return mCloudConfig;
    }
}

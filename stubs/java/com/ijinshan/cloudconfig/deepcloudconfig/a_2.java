package com.ijinshan.cloudconfig.deepcloudconfig;

/**
 * Stand-in for the cloud-config SDK's deep-config loader: b() marks it started.
 */
public class a_2 {
    private static final a_2 sInstance = new a_2();

    private volatile boolean mStarted;

    public static a_2 a() {
        return sInstance;
    }

    public void b() {
        mStarted = true;
    }
}

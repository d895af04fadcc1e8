package com.ijinshan.cloudconfig.deepcloudconfig;

/**
 * Stand-in for the cloud-config SDK's deep-config loader; the stand-in has no deep config to load.
 */
public class a_2 {
    private static final a_2 sInstance = new a_2();

    public static a_2 a() {
        return sInstance;
    }

    public void b() {
    }
}

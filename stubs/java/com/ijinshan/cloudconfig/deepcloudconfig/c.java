package com.ijinshan.cloudconfig.deepcloudconfig;

/**
 * Stand-in for the cloud-config SDK's deep-config settings; the stand-in has no deep config to set.
 */
public class c {
    private static final c sInstance = new c();

    public static c a() {
        return sInstance;
    }

    public void a(boolean async, boolean asyncInit) {
    }
}

package com.ijinshan.cloudconfig.deepcloudconfig;

/**
 * Stand-in for the cloud-config SDK's deep-config settings: keeps how it is to load.
 */
public class c {
    private static final c sInstance = new c();

    private boolean mAsync;
    private boolean mAsyncInit;

    public static c a() {
        return sInstance;
    }

    public void a(boolean async, boolean asyncInit) {
        mAsync = async;
        mAsyncInit = asyncInit;
    }
}

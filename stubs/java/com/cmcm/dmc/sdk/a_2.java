package com.cmcm.dmc.sdk;

/**
 * Stand-in for the DMC SDK's cloud-config callback type: the SDK reads its settings through it.
 */
public interface a_2 {
    String a(Integer sid, String key, String when, String defValue);

    boolean a(Integer sid, String key, String when, boolean defValue);

    int a(Integer sid, String key, String when, int defValue);
}

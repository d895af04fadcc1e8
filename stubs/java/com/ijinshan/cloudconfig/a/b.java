package com.ijinshan.cloudconfig.a;

import org.json.JSONObject;

/**
 * Stand-in for the cloud-config SDK's listener registry: delivers each loaded config to the
 * registered listener.
 */
public class b {
    private static c sListener;

    public static void a(c listener) {
        sListener = listener;
    }

    public static void deliver(JSONObject config) {
        if (sListener != null) {
            sListener.a(config);
        }
    }
}

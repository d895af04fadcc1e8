package com.ijinshan.cloudconfig.a;

import org.json.JSONObject;

/**
 * Stand-in for the cloud-config SDK's listener type: it is handed each config the SDK loads.
 */
public interface c {
    void a(JSONObject config);
}

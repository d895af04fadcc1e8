package com.ixvotec.cloud;

import org.json.JSONObject;

/**
 * Registered with the cloud-config SDK; hands each config it delivers to CloudConfig.
 */
public class CloudConfigListener implements com.ijinshan.cloudconfig.a.c {
    @Override
    public void a(JSONObject config) {
        CloudConfig.getInstance().update(config);
    }
}

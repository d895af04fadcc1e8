/*
 * Lets any sender of the ACTION_UPDATE broadcast trigger a config reload; register() attaches a
 * new receiver to the given context at runtime rather than through the manifest.
 */
package com.ixvotec.cloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * On the update broadcast, makes the cloud-config SDK load the config again.
 */
public class CloudUpdateReceiver extends BroadcastReceiver {
    public static final String ACTION_UPDATE = "com.ixvotec.cloud.ACTION_UPDATE";

    public static void register(Context context) {
        context.registerReceiver(new CloudUpdateReceiver(), new IntentFilter(ACTION_UPDATE));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        com.ijinshan.cloudconfig.c.a_2.f();
    }
}

package com.ijinshan.cloudconfig.c;

import android.content.Context;
import android.util.Log;

import com.ijinshan.cloudconfig.a.b;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the cloud-config SDK's entry point (its server is not rebuilt): f() loads the
 * config from the JSON file cloudconfig.json in the app's files folder and delivers it to the
 * registered listener.
 */
public class a_2 {
    public static final String CONFIG_FILE = "cloudconfig.json";

    private static Context sContext;
    private static String sChannel;
    private static String sProduct;

    public static void a(String channel, String product, boolean b, boolean c) {
        sChannel = channel;
        sProduct = product;
    }

    public static void a(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void f() {
        if (sContext == null) {
            return;
        }
        File file = new File(sContext.getFilesDir(), CONFIG_FILE);
        JSONObject config = new JSONObject();
        try {
            if (file.exists()) {
                config = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            }
        } catch (IOException | JSONException e) {
            Log.w("cloudconfig", "cannot read " + file + " for " + sProduct + "/" + sChannel, e);
        }
        b.deliver(config);
    }
}

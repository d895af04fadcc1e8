/*
 * Holds the latest config JSON and reads typed fields out of it by section id, key and field name.
 * The listener replaces the whole object through update(). Every getter walks sid, then key, then
 * field, and falls back to null or the caller's default when any level is missing.
 */
package com.ixvotec.cloud;

import org.json.JSONObject;

/**
 * The config that the cloud-config SDK last delivered: sid, then key, then field, e.g.
 * {"1": {"game_update": {"latest_version": "43"}}}.
 */
public class CloudConfig {
    private static final CloudConfig sInstance = new CloudConfig();

    /**
     * Volatile so a replacement made on one thread is visible to readers on others; it starts
     * empty, so getters return their defaults before any delivery.
     */
    private volatile JSONObject mConfig = new JSONObject();

    public static CloudConfig getInstance() {
        return sInstance;
    }

    void update(JSONObject config) {
        mConfig = config;
    }

    /**
     * The (sid, key) entry as text, or null when there is none.
     */
    public String getData(int sid, String key) {
        JSONObject section = mConfig.optJSONObject(String.valueOf(sid));
        Object entry = section == null ? null : section.opt(key);
        return entry == null ? null : entry.toString();
    }

    private String getField(int sid, String key, String when) {
        JSONObject section = mConfig.optJSONObject(String.valueOf(sid));
        JSONObject entry = section == null ? null : section.optJSONObject(key);
        Object value = entry == null ? null : entry.opt(when);
        // Values are trimmed, so " 43 " parses as 43.
        return value == null ? null : value.toString().trim();
    }

    public String getString(int sid, String key, String when, String defValue) {
        String value = getField(sid, key, when);
        return value == null ? defValue : value;
    }

    public int getInt(int sid, String key, String when, int defValue) {
        try {
            // A missing field gives parseInt(null), which throws NumberFormatException, so an
            // absent and a malformed value both yield the default.
            return Integer.parseInt(getField(sid, key, when));
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public long getLong(int sid, String key, String when, long defValue) {
        try {
            return Long.parseLong(getField(sid, key, when));
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public boolean getBoolean(int sid, String key, String when, boolean defValue) {
        String value = getField(sid, key, when);
        // Only a case-insensitive "true" or "false" counts; "1" or "yes" fall back to the default.
        if ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value)) {
            return Boolean.parseBoolean(value);
        }
        return defValue;
    }

    public double getDouble(int sid, String key, String when, double defValue) {
        try {
            // Double.parseDouble(null) throws NullPointerException rather than
            // NumberFormatException, which is why both are caught.
            return Double.parseDouble(getField(sid, key, when));
        } catch (NullPointerException | NumberFormatException e) {
            return defValue;
        }
    }
}

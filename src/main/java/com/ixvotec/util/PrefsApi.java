/*
 * Typed key-value reads and writes for long, boolean, int and String, each read taking a default
 * value; SdkSettings reads through it.
 */
package com.ixvotec.util;

public interface PrefsApi {
    long getLong(String key, long defValue);

    boolean getBoolean(String key, boolean defValue);

    int getInt(String key, int defValue);

    String getString(String key, String defValue);

    void putBoolean(String key, boolean value);

    void putLong(String key, long value);

    void putInt(String key, int value);

    void putString(String key, String value);
}

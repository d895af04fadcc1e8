package org.cocos2dx.lib;

/**
 * Stand-in for the cocos2d-x engine's cloud-config getter type (the engine is not part of this
 * project): the engine reads cloud config through it.
 */
public interface ICloudConfigGetter {
    String getData(int sid, String key);

    String getStringValue(int sid, String key, String when, String defValue);

    int getIntValue(int sid, String key, String when, int defValue);

    long getLongValue(int sid, String key, String when, long defValue);

    boolean getBooleanValue(int sid, String key, String when, boolean defValue);

    double getDoubleValue(int sid, String key, String when, double defValue);
}

/*
 * Receives GameUpdateManager's events with name, key=value parameters and a login flag.
 */
package com.ixvotec.game.update.callback;

public interface ReportCallback {
    void report(String eventName, String params, boolean login);
}

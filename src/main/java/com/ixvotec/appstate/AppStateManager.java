/*
 * Counts started activities across the app so the game hears when it moves between foreground and
 * background. init() zeroes the counter and registers the singleton for lifecycle callbacks on
 * GameApp. Only the started and stopped callbacks change the count, and only the 0-to-1 and 1-to-0
 * edges produce an "app_state" report through the native bridge. Counting runs from init() on, but
 * reports stay silent until start() is called.
 */
package com.ixvotec.appstate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ixvotec.tile2.GameApp;
import com.ixvotec.util.NativeUtil;

/**
 * Tracks whether the app is in the foreground and, once started, reports each change to the game.
 */
public class AppStateManager implements Application.ActivityLifecycleCallbacks {
    public static final String EVENT_APP_STATE = "app_state";

    private static final AppStateManager sInstance = new AppStateManager();

    private int mStartedActivities = 0;
    private boolean mStarted = false;

    public static AppStateManager getInstance() {
        return sInstance;
    }

    public void init() {
        mStartedActivities = 0;
        GameApp.getInstance().registerActivityLifecycleCallbacks(this);
    }

    public void start() {
        mStarted = true;
    }

    private void report(String state) {
        if (mStarted) {
            NativeUtil.reportData(EVENT_APP_STATE, "state=" + state, false);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment compares the old count, so only the first started activity, going from 0
        // to 1, reports foreground.
        if (mStartedActivities++ == 0) {
            report("foreground");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pre-decrement compares the new count, so only the last stop, going from 1 to 0, reports
        // background; a switch between activities keeps the count above zero because the next one
        // starts before the old one stops.
        if (--mStartedActivities == 0) {
            report("background");
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

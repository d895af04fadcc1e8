/*
 * Base for payment platforms: the game's activity forwards each lifecycle call and any new intent
 * to it, and asks it to pay for a product id and count, with the outcome reported to a
 * PayCallback.
 */
package com.ixvotec.pay;

import android.app.Activity;
import android.content.Intent;

/**
 * A payment platform, driven by the game's activity.
 */
public abstract class PayAgent {
    public abstract void onCreate(Activity activity);

    public abstract void onStart(Activity activity);

    public abstract void onRestart(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onNewIntent(Intent intent);

    public abstract String[] getSyncReqArgs();

    public abstract void pay(String productId, int count, PayCallback payCallback);

    /**
     * The default only finishes the activity; an agent may override it.
     */
    public void exitGame(Activity activity) {
        activity.finish();
    }
}

/*
 * Each doBilling call takes the queued result and then resets it to RESULT_FAILED, so one
 * setNextBillingResult call covers only the next billing; the callback gets cpParam back as its
 * object argument.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

/**
 * Stand-in for China Mobile's billing SDK (a billing service, not rebuilt). It answers unpaid:
 * doBilling reports failure (2) unless a test's own call to setNextBillingResult has set the next
 * result. exit shows a confirm dialog whose buttons call the callback.
 */
public class GameInterface {
    public static final int RESULT_PAID = 1;
    public static final int RESULT_FAILED = 2;
    public static final int RESULT_CANCELLED = 3;

    public interface IPayCallback {
        void onResult(int resultCode, String billingIndex, Object obj);
    }

    public interface GameExitCallback {
        void onConfirmExit();

        void onCancelExit();
    }

    private static boolean sMusicEnabled = true;
    private static int sNextResult = RESULT_FAILED;

    public static void initializeApp(Activity activity) {
        Log.d("GameInterface", "initializeApp " + activity.getClass().getName());
    }

    public static boolean isMusicEnabled() {
        return sMusicEnabled;
    }

    public static void setMusicEnabled(boolean enabled) {
        sMusicEnabled = enabled;
    }

    public static void setNextBillingResult(int resultCode) {
        sNextResult = resultCode;
    }

    public static void doBilling(Context context, boolean useSms, boolean repeated, String billingIndex,
                                 String cpParam, IPayCallback callback) {
        int result = sNextResult;
        sNextResult = RESULT_FAILED;
        Log.d("GameInterface", "doBilling " + billingIndex + " " + cpParam + " -> " + result);
        callback.onResult(result, billingIndex, cpParam);
    }

    public static void exit(Context context, final GameExitCallback callback) {
        new AlertDialog.Builder(context)
            .setMessage("Exit the game?")
            .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.onConfirmExit();
                }
            })
            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.onCancelExit();
                }
            })
            .show();
    }
}

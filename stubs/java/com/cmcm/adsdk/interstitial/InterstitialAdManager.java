package com.cmcm.adsdk.interstitial;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

/**
 * Stand-in for the Picks ad SDK's interstitial manager (the ad service is not rebuilt): a load
 * fills for any placement id and fails for an empty one; a shown ad is a dialog whose button is
 * the click.
 */
public class InterstitialAdManager {
    public static final int ERROR_NO_PLACEMENT = 1;

    private final Context mContext;
    private final String mPlacementId;
    private InterstitialAdCallBack mCallBack;
    private boolean mOverClickEnabled;

    public InterstitialAdManager(Context context, String placementId) {
        mContext = context;
        mPlacementId = placementId;
    }

    public void setOfferReport(boolean offerReport) {
    }

    public void setInterstitialCallBack(InterstitialAdCallBack callBack) {
        mCallBack = callBack;
    }

    public void setInterstialOverClickEnable(boolean enabled) {
        mOverClickEnabled = enabled;
    }

    public void loadAd() {
        if (TextUtils.isEmpty(mPlacementId)) {
            mCallBack.onAdLoadFailed(ERROR_NO_PLACEMENT);
        } else {
            mCallBack.onAdLoaded();
        }
    }

    public void showAd() {
        Log.d("PicksSdk", "showAd " + mPlacementId + " overClick=" + mOverClickEnabled);
        new AlertDialog.Builder(mContext)
            .setMessage("Picks ad " + mPlacementId)
            .setPositiveButton("Open", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mCallBack.onAdClicked();
                }
            })
            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mCallBack.onAdDismissed();
                }
            })
            .show();
        mCallBack.onAdDisplayed();
    }
}

package com.baidu.mobads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * Stand-in for the Baidu ad SDK's interstitial (the ad service is not rebuilt): a load fills for
 * any ad place id and fails for an empty one; a shown ad is a dialog whose button is the click.
 */
public class InterstitialAd {
    private final String mAdPlaceId;
    private InterstitialAdListener mListener;
    private boolean mReady;
    private AlertDialog mDialog;

    public InterstitialAd(Context context, String adPlaceId) {
        mAdPlaceId = adPlaceId;
    }

    public void setListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        mReady = !TextUtils.isEmpty(mAdPlaceId);
        if (mReady) {
            mListener.onAdReady();
        } else {
            mListener.onAdFailed("no ad place id");
        }
    }

    public boolean isAdReady() {
        return mReady;
    }

    public void showAd(Activity activity) {
        mReady = false;
        mDialog = new AlertDialog.Builder(activity)
            .setMessage("Baidu ad " + mAdPlaceId)
            .setPositiveButton("Open", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mListener.onAdClick(InterstitialAd.this);
                }
            })
            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mListener.onAdDismissed();
                }
            })
            .show();
        mListener.onAdPresent();
    }

    public void destroy() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}

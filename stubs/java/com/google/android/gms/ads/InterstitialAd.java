package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd (the ad service is not rebuilt): a load always
 * fills; show() opens the ad, which then closes.
 */
public class InterstitialAd {
    private AdListener mListener = new AdListener();
    private String mAdUnitId;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void loadAd(AdRequest request) {
        mLoaded = true;
        mListener.onAdLoaded();
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        if (mLoaded) {
            mLoaded = false;
            mListener.onAdOpened();
            mListener.onAdClosed();
        }
    }

    /**
     * No mediation network serves the stand-in's ads.
     */
    public String getMediationAdapterClassName() {
        return null;
    }
}

package com.cmcm.adsdk.interstitial;

/**
 * Stand-in for the Picks ad SDK's interstitial callback (the ad service is not rebuilt).
 */
public interface InterstitialAdCallBack {
    void onAdLoaded();

    void onAdLoadFailed(int errorCode);

    void onAdClicked();

    void onAdDisplayed();

    void onAdDismissed();
}

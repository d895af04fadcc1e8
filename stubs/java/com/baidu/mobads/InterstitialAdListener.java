package com.baidu.mobads;

/**
 * Stand-in for the Baidu ad SDK's interstitial listener (the ad service is not rebuilt).
 */
public interface InterstitialAdListener {
    void onAdReady();

    void onAdPresent();

    void onAdFailed(String reason);

    void onAdDismissed();

    void onAdClick(InterstitialAd ad);
}

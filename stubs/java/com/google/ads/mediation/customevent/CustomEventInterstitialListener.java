package com.google.ads.mediation.customevent;

/**
 * Stand-in for AdMob mediation's custom interstitial listener (the ad service is not rebuilt).
 */
public interface CustomEventInterstitialListener {
    void onReceivedAd();

    void onFailedToReceiveAd();

    void onPresentScreen();

    void onDismissScreen();
}

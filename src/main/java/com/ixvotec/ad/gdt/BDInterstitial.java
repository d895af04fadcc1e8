/*
 * A custom-event interstitial adapter that lets the Google mediation layer load and show a Baidu
 * interstitial. requestInterstitialAd stores the activity and listener, creates the Baidu ad from
 * the server parameter and starts loading. BDAdListener turns Baidu callbacks into the mediation
 * listener's received, failed, present and dismiss calls, and reports clicks to the host.
 * showInterstitial displays only a ready ad, in the stored activity, and records Baidu as the
 * mediation type; destroy releases the Baidu ad and the activity.
 */
package com.ixvotec.ad.gdt;

import android.app.Activity;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.ixvotec.IxvoTecHelper;
import com.ixvotec.ad.BaseAd;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

public class BDInterstitial implements CustomEventInterstitial {

    private InterstitialAd interAd = null;

    private InterstitialAdListener mAdListener;

    private Activity mActivity;

    private CustomEventInterstitialListener mListener;

    @Override
    public void destroy() {
        if (interAd != null) {
            interAd.destroy();
        }
        mActivity = null;
    }

    @Override
    public void requestInterstitialAd(CustomEventInterstitialListener listener, Activity activity,
                                      String label, String serverParameter, MediationAdRequest mediationAdRequest,
                                      Object customEventExtra) {
        this.mActivity = activity;
        this.mListener = listener;
        // The serverParameter argument, not the label, is passed to the Baidu ad.
        interAd = new InterstitialAd(activity, serverParameter);
        // The wrapper captures the listener at request time, so each request gets a fresh wrapper
        // bound to its own listener.
        mAdListener = new BDAdListener(this.mListener);
        interAd.setListener(mAdListener);
        interAd.loadAd();

    }

    @Override
    public void showInterstitial() {
        // Returns without showing when no request has run, when the Baidu ad is not ready yet, or
        // when either listener is missing. In any of these cases the mediation type stays
        // unchanged.
        if (interAd == null || !interAd.isAdReady() || mListener == null || mAdListener == null) {
            return;
        }

        interAd.showAd(mActivity);
        // Set right after showAd is called, before any present callback arrives.
        BaseAd.sMediationType = BaseAd.MEDIATION_TYPE_BAIDU;
    }

    class BDAdListener implements InterstitialAdListener {

        CustomEventInterstitialListener mListener;

        BDAdListener(CustomEventInterstitialListener mListener) {
            this.mListener = mListener;
        }

        @Override
        public void onAdReady() {
            if (mListener != null)
                mListener.onReceivedAd();
        }

        @Override
        public void onAdPresent() {
            if (mListener != null)
                mListener.onPresentScreen();
        }

        @Override
        public void onAdFailed(String reason) {
            if (mListener != null)
                mListener.onFailedToReceiveAd();
        }

        @Override
        public void onAdDismissed() {
            if (mListener != null)
                mListener.onDismissScreen();
        }

        @Override
        public void onAdClick(InterstitialAd ad) {
            if (IxvoTecHelper.getInstance().getHost() != null) {
                // Reports the click with fixed event arguments, and only when a host is
                // registered. Clicks produce no call on the mediation listener.
                IxvoTecHelper.getInstance().getHost().reportAdEvent(8, 2, 8, 0);
            }
        }

    }

}

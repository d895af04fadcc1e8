/*
 * A process-wide singleton that wraps a Google Mobile Ads interstitial behind the AdController
 * lifecycle. onCreate must run first: it binds the activity, builds the interstitial with the
 * fixed ad unit, attaches the internal listener and starts a load. After that, show displays the
 * ad once it has loaded. The internal listener records the GDT mediation type when the serving
 * adapter matches and forwards open and close events to the AdCallback given to setListener.
 * onDestroy clears the state only for the activity that created it.
 */
package com.ixvotec.ad.gdt;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.ixvotec.ad.AdCallback;
import com.ixvotec.ad.BaseAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobAds extends BaseAd {

    private static AdmobAds sInstance;

    public static final String TEST_ID = "ca-app-pub-3940256099942544/1033173712";

    public static final String TEST_ID2 = "ca-app-pub-0000000000000000/1111111111";

    public static final String RESULT_IDS = "ca-app-pub-0000000000000000/0000000000";

    public AdmobAds(Activity activity) {
    }

    /**
     * Only the first call creates the instance, and every later activity gets the same object. The
     * constructor ignores the activity, so the bound activity comes only from onCreate.
     */
    public static AdmobAds getInstance(Activity activity) {
        if (sInstance == null) {
            synchronized (AdmobAds.class) {
                if (sInstance == null) {
                    sInstance = new AdmobAds(activity);
                }
            }
        }
        return sInstance;
    }

    private InterstitialAd mInterstitialAd;
    private AdRequest mRequest;

    private AdCallback mIAdListener;
    private Activity mActivity;

    @Override
    public void onCreate(final Activity activity) {
        mActivity = activity;
        // Each onCreate replaces the interstitial, so an ad loaded earlier is dropped and loading
        // starts over.
        mInterstitialAd = new InterstitialAd(activity);
        mInterstitialAd.setAdUnitId(RESULT_IDS);
        mInterstitialAd.setAdListener(mAdListener);
        mRequest = new AdRequest.Builder().build();

        prepare();
    }

    private void newRequest() {
        // Skips a new load while an ad is already loaded, so calling prepare repeatedly does not
        // throw away a ready ad.
        if (mInterstitialAd == null || !mInterstitialAd.isLoaded()) {
            try {
                mInterstitialAd.loadAd(mRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private AdListener mAdListener = new AdListener() {

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            if (mIAdListener != null) {
                // The mediation type is reset only when a callback is registered; without one, the
                // last recorded value stays.
                sMediationType = -1;
                mIAdListener.onAdClosed();
            }
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);

        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            // Compares the adapter class the SDK reports with the GDT adapter name. The GDT type
            // is therefore recorded only for ads served through that adapter, and only while a
            // callback is set.
            if (mIAdListener != null && mInterstitialAd != null && TextUtils.equals(GDT_MEDIATION_ADAPTER_CLASS_NAME, mInterstitialAd.getMediationAdapterClassName())) {
                sMediationType = MEDIATION_TYPE_GDT;
            }
            Log.d("zzb", "onAdOpened");
            if (mIAdListener != null) {
                mIAdListener.onAdOpened();
            }
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();

        }
    };

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPaused(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy(Activity activity) {
        // Releases the interstitial and listener of the activity that built them, so the shared
        // instance keeps no destroyed activity.
        if (activity == mActivity) {
            mActivity = null;
            mInterstitialAd = null;
            mIAdListener = null;
        }
    }

    @Override
    public boolean canShow() {
        // Always returns true, so AdProvider.canShow for type 2 ignores the load state; show is
        // where loading is checked.
        return true;
    }

    @Override
    public boolean show(Activity activity) {
        try {
            if (mInterstitialAd != null) {
                if (!mInterstitialAd.isLoaded()) {
                    Log.d("mys", "mInterstitialAd NOT loaded");
                    return false;
                } else {
                    Log.d("mys", "mInterstitialAd show");
                    mInterstitialAd.show();
                }

            } else {
                Log.d("mys", "mInterstitialAd is NULL");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mys", "exception = " + e.toString());
        }
        // Returns true when the ad was shown, when no interstitial exists, and after an exception.
        // It returns false only when an interstitial exists but has not finished loading.
        return true;
    }

    @Override
    public void prepare() {
        Log.d("mys", "AdmobAds prepare");
        newRequest();
    }

    @Override
    public void setListener(AdCallback adListener) {
        // Replaces any earlier callback, so the singleton serves one callback at a time for all
        // callers.
        this.mIAdListener = adListener;
    }

}

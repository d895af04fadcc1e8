/*
 * Static entry points hand ad requests to a lazily created singleton provider that maps an ad type
 * to an AdController. For type 2, createAd returns the shared AdmobAds instance and attaches the
 * listener when one is given; for any other type it returns null. canShow reuses createAd without
 * a listener and asks the controller whether it is ready, turning a null controller or an
 * exception into false.
 */
package com.ixvotec.ad;

import android.app.Activity;

import com.ixvotec.ad.gdt.AdmobAds;

public class AdManager {
	public static AdController getAd(Activity activity, int adType, AdCallback adListener) {
		return AdProvider.getInstance().createAd(activity, adType, adListener);
	}

	public static boolean canShowAd(Activity activity, int adType) {
		return AdProvider.getInstance().canShow(activity, adType);
	}

	public static class AdProvider {

		private static AdProvider instance;

		private AdProvider() {

		}

		public static AdProvider getInstance() {
			if (instance == null) {
				synchronized (AdProvider.class) {
					if (instance == null) {
						instance = new AdProvider();
					}
				}
			}
			return instance;
		}

		public AdController createAd(Activity activity, int adType,
				AdCallback adListener) {

			AdController ad = null;
			// only type 2 is backed by an implementation (AdMob interstitial)
			if (adType == 2) {
				ad = AdmobAds.getInstance(activity);
				if (ad != null && adListener != null) {
					try {
						ad.setListener(adListener);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			return ad;
		}

		public boolean canShow(Activity activity, int adType) {

			try {
				// Passing null skips setListener, so this check keeps whatever callback the shared
				// instance already holds.
				AdController ad = createAd(activity, adType, null);
				if (ad != null && ad.canShow()) {
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return false;
		}
	}
}

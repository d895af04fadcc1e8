/*
 * A custom-event interstitial adapter that loads and shows ads from the cmcm ad SDK for the Google
 * mediation layer. The first request builds one InterstitialAdManager from the server parameter,
 * with a callback that forwards load, display and dismiss events to that first request's listener.
 * It also installs a process-wide image download listener; later requests only call loadAd again.
 * mIsLoaded is set by the load callbacks and cleared on every show attempt, and it gates
 * showInterstitial. Ad images are fetched through the host helper's loader with Volley callbacks.
 */
package com.ixvotec.ad.gdt;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.cmcm.adsdk.BitmapListener;
import com.cmcm.adsdk.CMAdManagerFactory;
import com.cmcm.adsdk.ImageDownloadListener;
import com.cmcm.adsdk.interstitial.InterstitialAdCallBack;
import com.cmcm.adsdk.interstitial.InterstitialAdManager;
import com.ixvotec.IxvoTecHelper;
import com.ixvotec.ad.BaseAd;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

public class PicksAd implements CustomEventInterstitial{

	private InterstitialAdManager interstitialAdManager;

	private boolean mIsLoaded = false;

	@Override
	public void requestInterstitialAd(final CustomEventInterstitialListener listener, Activity activity,
									  String label, String param, MediationAdRequest mediationAdRequest, Object extra) {
		// The manager and its callback are built only once. The listener and param captured here
		// therefore stay those of the first request, even if later requests pass others.
		if(interstitialAdManager == null) {
			interstitialAdManager = new InterstitialAdManager(activity, param);
			interstitialAdManager.setOfferReport(false);
			interstitialAdManager.setInterstitialCallBack(new InterstitialAdCallBack() {
				@Override
				public void onAdLoaded() {
					if(listener != null) {
						listener.onReceivedAd();
					}
					// Marks the ad as showable. It is cleared again on a load failure and after
					// each showInterstitial.
					mIsLoaded = true;
					Log.d("zzb","onAdLoaded");
				}

				@Override
				public void onAdLoadFailed(int errorCode) {
					if(listener != null) {
						listener.onFailedToReceiveAd();
					}
					mIsLoaded = false;
					Log.d("zzb","onAdLoadFailed"+" errorCode= "+errorCode);
				}

				@Override
				public void onAdClicked() {
					Log.d("zzb","onAdClicked ");
					if (IxvoTecHelper.getInstance().getHost() != null) {
						IxvoTecHelper.getInstance().getHost().reportAdEvent(8, 2, 7, 0);
					}
				}

				@Override
				public void onAdDisplayed() {
					if(listener != null) {
						// The Picks mediation type is recorded only when a listener exists.
						BaseAd.sMediationType = BaseAd.MEDIATION_TYPE_PICKS;
						Log.d("zzb","onAdDisplayed--");
						listener.onPresentScreen();
					}
					Log.d("PicksAdInterstitial","onAdDisplayed");
				}

				@Override
				public void onAdDismissed() {
					if(listener!=null) {
						listener.onDismissScreen();
					}
					Log.d("zzb","onAdDismissed--");
					Log.d("PicksAdInterstitial","onAdDismissed");
				}
			});
			//设置图片加载设置
			CMAdManagerFactory.setImageDownloadListener(new MyImageLoadListener());
		}
		// Runs on every request and reuses the single manager, so each request starts a fresh
		// load.
		interstitialAdManager.loadAd();
	}

	@Override
	public void showInterstitial() {
		if(interstitialAdManager != null && mIsLoaded) {
			if (IxvoTecHelper.getInstance().getHost() != null) {
				// Reads the over-click setting from the host on each show. Without a host, the
				// manager keeps whatever setting it had before.
				boolean overClickEnable = IxvoTecHelper.getInstance().getHost().isOverClickEnabled();
				interstitialAdManager.setInterstialOverClickEnable(overClickEnable);
			}
			Log.d("zzb","showInterstitial--");
			interstitialAdManager.showAd();
		}
		// Cleared even when nothing was shown, so showing again needs another onAdLoaded first.
		mIsLoaded = false;
	}

	@Override
	public void destroy() {

	}

	class MyImageLoadListener implements ImageDownloadListener {

		@Override
		public void getBitmap(String url, final BitmapListener imageListener) {
			// 得到Bitmap的url
			if (TextUtils.isEmpty(url)) {
				// A null or empty url fails at once with a fixed message, and no load is
				// attempted.
				if (imageListener != null) {
					imageListener.onFailed("url is null");
					Log.d("zzb","url is null");
				}
			} else {
				// 加载完Bitmap调用的回调函数

				ImageLoader.ImageListener volleyListener = new ImageLoader.ImageListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// failed;
						if (imageListener != null) {
							imageListener.onFailed(volleyError.getMessage());
							Log.d("zzb","imageListener.onFailed ="+volleyError.getMessage());
						}
					}

					@Override
					public void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
						// successed;
						if (imageContainer != null && imageContainer.getBitmap() != null
								&& imageListener != null) {
							// Volley can respond immediately with no bitmap. Such responses are
							// skipped, so the listener is told only about an actual bitmap.
							imageListener.onSuccessed(imageContainer.getBitmap());
							Log.d("zzb", "imageListener.onSuccessed");
						}
					}
				};
				// Without a host, no load starts and imageListener is never called back.
				if (IxvoTecHelper.getInstance().getHost() != null) {
					IxvoTecHelper.getInstance().getHost().loadImage(url, volleyListener);
				}
			}
		}
	}

}

/*
 * A default AdController whose methods do nothing, so subclasses override only what they need. It
 * also holds the shared mediation constants and a static record of which mediation network last
 * displayed an ad. Two helpers lower the music stream volume and later restore it.
 */
package com.ixvotec.ad;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

public class BaseAd implements AdController {
	public static final String GDT_MEDIATION_ADAPTER_CLASS_NAME = "com.qq.e.mediation.AdmobAdapter";
	public static final int MEDIATION_TYPE_GDT = 2001;
	public static final int MEDIATION_TYPE_PICKS = 2002;
	public static final int MEDIATION_TYPE_BAIDU = 2003;
	public static final int MEDIATION_TYPE_XIAOMI = 2004;
	public static final int MEDIATION_TYPE_GIONEE = 2005;
	
	public static final int TYPE_AD_VIDEO = 1;
	public static final int TYPE_AD_IMAGE = 2;
	/**
	 * A value of -1 means no network is recorded. BDInterstitial and PicksAd set this when they
	 * show an ad, AdmobAds sets the GDT type when an ad opens, and the AdMob close callback resets
	 * it to -1.
	 */
	public static int sMediationType = -1;
	
	/**
	 * Holds the music volume captured by reduceVolume, and recoverVolume writes it back. Until
	 * reduceVolume has run it is 0.
	 */
	private int mOriVolume;
	
	/**
	 * 0: 其他
	 * 1: 谷点平台的插屏广告
	 * 2: Picks 平台广告
	 * 3: Baidu 广告
	 * 4: 小米
	 * 5: 金立
	 */
	public static int reportId(int mediationType){
		// Maps a mediation type to a small report number. For example, MEDIATION_TYPE_BAIDU (2003)
		// gives 3, and an unknown value such as -1 falls to the default and gives 0.
		int reportId;
		switch (mediationType) {
		case MEDIATION_TYPE_GDT:
			reportId = 1;
			break;	
		case MEDIATION_TYPE_PICKS:
			reportId = 2;
			break;
		case MEDIATION_TYPE_BAIDU:
			reportId = 3;
			break;
		case MEDIATION_TYPE_XIAOMI:
			reportId = 4;
			break;	
		case MEDIATION_TYPE_GIONEE:
			reportId = 5;
			break;	
		default:
			reportId = 0;
			break;
		}
		
		return reportId;
				
	}

	@Override
	public void onCreate(Activity activity) {
	}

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

	}

	/**
	 * The default reports not ready, so AdProvider.canShow returns false for any subclass that
	 * does not override this.
	 */
	@Override
	public boolean canShow() {
		return false;
	}

	@Override
	public boolean show(Activity activity) {
		return false;
	}

	@Override
	public void prepare() {

	}

	@Override
	public void setListener(AdCallback adListener) {

	}
	
	public void recoverVolume(Context context) {
		try {
			AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			// Any exception, such as a null service, is caught and ignored, so volume handling
			// never throws to the caller.
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mOriVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
		} catch (Exception e) {
		}
	}

	public void reduceVolume(Context context) {
		try {
			AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			mOriVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (mOriVolume > 0) {
				// Lowers the volume by two steps but never below 1: for example, 5 becomes 3 and 2
				// becomes 1. A stream already at 0 is left unchanged.
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(mOriVolume - 2, 1), AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
			}
		} catch (Exception e) {
		}
	}
}

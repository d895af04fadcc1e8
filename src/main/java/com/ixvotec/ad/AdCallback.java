package com.ixvotec.ad;

/**
 * Only the most recently set listener receives events. Load failures are not reported.
 */
public interface AdCallback {
	/**
	 * called when ad opened
	 */
	public void onAdOpened();
	
	/**
	 * call when ad closed 
	 */
	public void onAdClosed();
}

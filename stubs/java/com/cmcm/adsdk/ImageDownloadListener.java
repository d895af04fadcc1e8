package com.cmcm.adsdk;

/**
 * Stand-in for the Picks ad SDK's image loader type: the app loads the ad images for the SDK.
 */
public interface ImageDownloadListener {
    void getBitmap(String url, BitmapListener listener);
}

package com.cmcm.adsdk;

/**
 * Stand-in for the Picks ad SDK's factory (the ad service is not rebuilt): keeps the image loader
 * the app hands in, which the SDK loads its ad images through.
 */
public class CMAdManagerFactory {
    private static ImageDownloadListener sImageDownloadListener;

    public static void setImageDownloadListener(ImageDownloadListener listener) {
        sImageDownloadListener = listener;
    }

    public static ImageDownloadListener getImageDownloadListener() {
        return sImageDownloadListener;
    }
}

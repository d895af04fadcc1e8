package com.cmcm.adsdk;

import android.graphics.Bitmap;

/**
 * Stand-in for the Picks ad SDK's bitmap listener (the ad service is not rebuilt).
 */
public interface BitmapListener {
    void onSuccessed(Bitmap bitmap);

    void onFailed(String reason);
}

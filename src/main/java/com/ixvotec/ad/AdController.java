package com.ixvotec.ad;

import android.app.Activity;

/**
 * Lifecycle hooks follow the host Activity. BaseAd makes each a no-op, and its canShow, show and
 * onBackPressed return false.
 */
public interface AdController {
    /**
     * 接口回调
     * @param activity  当前activity
     */
    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPaused(Activity activity);

    void onStop(Activity activity);

    boolean onBackPressed();

    void onDestroy(Activity activity);

    /**
     * 广告是否就绪可以展示
     * @return  true：就绪，false:未就绪
     */
    boolean canShow();

    /**
     * 展示广告
     * @param activity  当前activity
     * @return          true:可以展示，false:本次不展示
     */
    boolean show(Activity activity);

    /**
     * 预加载广告
     */
    void prepare();

    /**
     * 设置回调监听
     * @param adListener    回调接口对象
     */
    void setListener(AdCallback adListener);
}

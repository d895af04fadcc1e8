package com.ixvotec;

import com.android.volley.toolbox.ImageLoader;

/**
 * The link between this code and the embedding game: the game hands in its Host and its
 * ProductListener, and the ad and pay modules read them from here.
 */
public class IxvoTecHelper {

    public interface Host {
        void reportAdEvent(int event, int adType, int platform, int value);

        boolean isOverClickEnabled();

        void loadImage(String url, ImageLoader.ImageListener listener);
    }

    public interface ProductListener {
        void onProductInfo(String json);

        /**
         * The login info "id,platform,socialId,isFirst".
         */
        String getUserInfo();

        void onOrderPaid(String orderId);
    }

    private static final IxvoTecHelper sInstance = new IxvoTecHelper();

    private Host mHost;
    private ProductListener mProductListener;

    public static IxvoTecHelper getInstance() {
        return sInstance;
    }

    public Host getHost() {
        return mHost;
    }

    public void setHost(Host host) {
        this.mHost = host;
    }

    public ProductListener getProductListener() {
        return mProductListener;
    }

    public void setProductListener(ProductListener productListener) {
        this.mProductListener = productListener;
    }
}

package com.ixvotec.pay;

/**
 * How a pay agent tells the game how a payment ended.
 */
public interface PayCallback {
    void onPayFailed(IProduct product, int platformId, String... args);

    void onPayCancel(IProduct product, int platformId, String... args);

    void onSendOrderInfo(IProduct product, int platformId);
}

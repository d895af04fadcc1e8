package com.ixvotec.pay;

import com.ixvotec.pay.YdPay.pay.MobPayAgentHolder;

/**
 * Holds the pay agent of this build (China Mobile) for the game.
 */
public class PayAgentHolder {
    private static PayAgentHolder sInstance;

    private PayAgent mPayAgent;

    public static synchronized PayAgentHolder createInstance() {
        if (sInstance == null) {
            sInstance = new PayAgentHolder();
        }
        return sInstance;
    }

    public void init() {
        mPayAgent = MobPayAgentHolder.get();
    }

    public static PayAgent getPayAgent() {
        return sInstance == null ? null : sInstance.mPayAgent;
    }
}

/*
 * Shared singleton that stores one GameCallback; each setCallback call replaces the previous one.
 */
package com.ixvotec.game;

public class GameManager {
    private static final GameManager sInstance = new GameManager();

    private GameCallback mCallback;

    public static GameManager getInstance() {
        return sInstance;
    }

    public void setCallback(GameCallback callback) {
        this.mCallback = callback;
    }
}

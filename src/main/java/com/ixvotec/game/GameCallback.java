package com.ixvotec.game;

/**
 * What GameManager calls back into the game with.
 */
public interface GameCallback {
}

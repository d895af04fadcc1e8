/*
 * A GameCallback with no behaviour, as the interface declares no methods.
 */
package com.ixvotec.game;

public class DefaultGameCallback implements GameCallback {
}

/*
 * Five constants with no fields; ordinals follow declaration order.
 */
package com.jp.adblock.obfuscated;

/**
 * How a purchase flow ended, before it is told to its listener.
 */
public enum FlowOutcome {
    SUCCESS,
    RESTORED,
    PENDING,
    TRY_LATER,
    ALREADY_OWNED
}

/*
 * A mutable options holder; enabled starts false until set.
 */
package com.jp.adblock.obfuscated;

/**
 * Options of a purchase flow; enabled marks the offer as personalised for the user.
 */
public final class FlowOptions {
    public boolean enabled;
}

/*
 * Mutable holder pairing a long timestamp with a boolean flag; no behaviour.
 */
package com.jp.adblock.obfuscated;

public final class TimedFlag {
    public long timestamp;
    public boolean enabled;
}

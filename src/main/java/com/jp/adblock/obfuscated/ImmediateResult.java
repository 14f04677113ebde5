/*
 * Wraps one object, possibly null, returned in place of launching an activity.
 */
package com.jp.adblock.obfuscated;

/**
 * A result an activity result contract can give at once, without launching anything.
 */
public final class ImmediateResult {
    public final Object value;

    public ImmediateResult(Object value) {
        this.value = value;
    }
}

/*
 * Holds a single immutable on or off value.
 */
package com.jp.adblock.obfuscated;

public final class FeatureFlag {
    public final boolean enabled;

    public FeatureFlag(boolean enabled) {
        this.enabled = enabled;
    }
}

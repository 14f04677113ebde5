/*
 * Carries a single boolean, fixed when the holder is built.
 */
package com.jp.adblock.obfuscated;

public final class FlagHolder {
    public final boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }
}

/*
 * Mutable view flags and alpha; all start false or 0.
 */
package com.jp.adblock.obfuscated;

public final class ViewState {
    public boolean visible;
    public boolean enabled;
    public float alpha;
}

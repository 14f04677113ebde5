/*
 * It has a single method, so a lambda can implement it.
 */
package com.jp.adblock.obfuscated;

/** Told when a pull-to-refresh gesture is released far enough to refresh. */
public interface ScrollListener2 {
    void refresh();
}

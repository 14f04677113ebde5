/*
 * Lists the three on-screen states that PrefHelper.visibilityOf maps a view to.
 */
package com.jp.adblock.obfuscated;

/**
 * How a view shows on screen, as PrefHelper.visibilityOf reads it from the view's visibility code
 * and alpha.
 */
public enum LifecycleEvent {
    VISIBLE,
    INVISIBLE,
    GONE
}

/*
 * An interface of three methods with no state. Implementors decide how velocity and the scroll
 * factor are measured; only the signatures are fixed here.
 */
package com.jp.adblock.obfuscated;

/**
 * A scrolling view that a motion fling (for example from a rotary input) can drive: startFling
 * begins a fling at the given velocity and says whether it started, abortScroll stops a running
 * one, and getVerticalScrollFactor gives the pixels scrolled per unit of axis motion.
 */
public interface FlingTarget {
    boolean startFling(float velocity);

    void abortScroll();

    float getVerticalScrollFactor();
}

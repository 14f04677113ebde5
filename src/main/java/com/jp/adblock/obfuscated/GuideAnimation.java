/*
 * Holds a quick guide page's animation timing as a cycle length and per-row keyframes.
 */
package com.jp.adblock.obfuscated;

import java.util.List;

/**
 * Timing of a quick guide page's animation: the length of one cycle in seconds and, for each
 * row, an ObjectPair of the percentages of the cycle where its highlight starts and ends.
 */
public final class GuideAnimation {
    public final double duration;
    public final List keyframes;

    public GuideAnimation(double duration, List keyframes) {
        // Dereferencing keyframes throws NullPointerException at construction when it is null.
        keyframes.getClass();
        this.duration = duration;
        this.keyframes = keyframes;
    }
}

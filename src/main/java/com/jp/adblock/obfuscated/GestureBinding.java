/*
 * Pairs one GuideTarget with one GestureType; GestureState builds one pair for each combination.
 */
package com.jp.adblock.obfuscated;

/** One gesture on one toolbar button that the quick guide explains. */
public final class GestureBinding {
    public final GuideTarget target;
    public final GestureType gesture;

    public GestureBinding(GuideTarget target, GestureType gesture) {
        this.target = target;
        this.gesture = gesture;
    }
}

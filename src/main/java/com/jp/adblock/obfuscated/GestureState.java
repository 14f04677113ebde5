/*
 * Builds once, at class load, an unmodifiable list of every button and gesture pair, then tells
 * for a pair whether its resolved action differs from the default. The list has one entry per
 * GuideTarget per GestureType, grouped by target.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The toolbar gestures as a whole: every gesture on every button the quick guide explains, and
 * whether one of them now does something other than the guide describes.
 */
public final class GestureState {
    /** Each gesture on each button, the buttons in GuideTarget order. */
    public static final List gestures;

    static {
        ArrayList all = new ArrayList();
        for (GuideTarget target : GuideTarget.values()) {
            for (GestureType gesture : GestureType.values()) {
                // Gestures vary fastest: every gesture of the first target comes before any of the
                // second.
                all.add(new GestureBinding(target, gesture));
            }
        }
        // Wrapped as unmodifiable because the list is shared through a static field.
        gestures = Collections.unmodifiableList(all);
    }

    private GestureState() {
    }

    /** True when the binding resolves, in the given layout direction, otherwise than by default. */
    public static boolean isChanged(GestureBinding binding, boolean isRtl) {
        // Both sides resolve in the same direction, so only a rebinding makes this true, not the
        // layout direction itself.
        return LayoutHelper.resolveGesture(binding.target, binding.gesture, isRtl)
                != LayoutHelper.resolveDefault(binding.target, binding.gesture, isRtl);
    }
}

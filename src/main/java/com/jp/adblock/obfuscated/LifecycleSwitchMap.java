/*
 * Builds a lookup table once, when the class loads: ON_START maps to 1, ON_STOP to 2, ON_DESTROY
 * to 3, and every other event keeps 0.
 */
package com.jp.adblock.obfuscated;

import androidx.lifecycle.Lifecycle;

// Maps Lifecycle.Event ordinals to the case numbers used by switch statements.
public abstract class LifecycleSwitchMap {
    public static final int[] $SwitchMap$com$jp$adblock$obfuscated$LifecycleEvent;

    static {
        // The array is sized from the runtime event count. Each NoSuchFieldError catch lets the
        // class still load if that constant is absent, leaving its slot at 0.
        int[] is = new int[Lifecycle.Event.values().length];
        try {
            is[Lifecycle.Event.ON_START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[Lifecycle.Event.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[Lifecycle.Event.ON_DESTROY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$jp$adblock$obfuscated$LifecycleEvent = is;
    }
}

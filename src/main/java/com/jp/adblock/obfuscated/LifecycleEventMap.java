/*
 * Looks up each Lifecycle.Event ordinal to get a case number: ON_PAUSE 1, ON_RESUME 2, ON_STOP 3,
 * ON_START 4, ON_DESTROY 5. Every other event, such as ON_CREATE, stays 0.
 */
package com.jp.adblock.obfuscated;

import androidx.lifecycle.Lifecycle;

/**
 * Maps {@link Lifecycle.Event} constants to switch indices.
 */
public abstract class LifecycleEventMap {

    public static final int[] $SwitchMap$com$jp$adblock$obfuscated$LifecycleEvent;

    static {
        int[] map = new int[Lifecycle.Event.values().length];
        try {
            // Each entry has its own catch, so a constant missing at runtime leaves only that slot
            // at 0.
            map[Lifecycle.Event.ON_PAUSE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[Lifecycle.Event.ON_RESUME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[Lifecycle.Event.ON_STOP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[Lifecycle.Event.ON_START.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[Lifecycle.Event.ON_DESTROY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$jp$adblock$obfuscated$LifecycleEvent = map;
    }
}

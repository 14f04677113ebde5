/*
 * Holds an immutable name and kind byte, and prints as the name in angle brackets, so a marker
 * named DONE shows as <DONE>.
 */
package com.jp.adblock.obfuscated;

import android.app.Activity;

/**
 * A named marker value, compared by identity: the coroutine machinery stores one in a state slot
 * to say what the slot holds.
 */
public final class EasingFunction {
    public final String name;
    public final byte kind;

    public EasingFunction(String name, byte kind) {
        this.name = name;
        this.kind = kind;
    }

    /** Throws NullPointerException when no activity is given. */
    public static void checkActivity(Activity activity) {
        // The exception message "activity" names the missing argument.
        if (activity == null) {
            throw new NullPointerException("activity");
        }
    }

    @Override
    public String toString() {
        return "<" + this.name + ">";
    }
}

/*
 * Stores a download's duplicate policy as an int and reads it back by a linear search over
 * values().
 */
package com.jp.adblock.obfuscated;

/**
 * What a new download does when a download with the same file already exists. value is the
 * number it is stored under.
 */
public enum Body {
    REPLACE_EXISTING(0),
    INCREMENT_FILE_NAME(1),
    DO_NOT_ENQUEUE_IF_EXISTING(2),
    UPDATE_ACCORDINGLY(3);

    public static final Companion Companion = new Companion();

    public final int value;

    Body(int value) {
        this.value = value;
    }

    /** Reads the stored numbers back. */
    public static final class Companion {
        /** An unknown number reads as REPLACE_EXISTING. */
        public Body fromValue(int value) {
            // Scans the four constants in order. For example, fromValue(2) gives
            // DO_NOT_ENQUEUE_IF_EXISTING, while fromValue(7) matches none and falls through.
            for (Body body : Body.values()) {
                if (body.value == value) {
                    return body;
                }
            }
            return REPLACE_EXISTING;
        }
    }
}

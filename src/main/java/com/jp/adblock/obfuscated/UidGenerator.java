/*
 * Holds only a static factory. The private constructor keeps it from being instantiated.
 */
package com.jp.adblock.obfuscated;

import java.util.UUID;

/**
 * Makes the uid that links bookmarks to their folder: a random UUID followed directly by the
 * current time in milliseconds, the same form the rest of the app gives new bookmarks.
 */
public final class UidGenerator {

    private UidGenerator() {
    }

    public static String newUid() {
        // There is no separator: the 36-character UUID text runs straight into the millisecond
        // digits.
        return UUID.randomUUID().toString() + System.currentTimeMillis();
    }
}

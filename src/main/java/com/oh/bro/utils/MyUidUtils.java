/*
 * Produces random UUID strings of 36 characters.
 */
package com.oh.bro.utils;

import java.util.UUID;

/** Makes the unique ids that name tabs and their saved snapshots. */
public final class MyUidUtils {
    private MyUidUtils() {
    }

    /** A new random id, unique across tabs and launches. */
    public static String getNewUid() {
        // randomUUID draws from a secure random source, so a repeat is practically impossible.
        return UUID.randomUUID().toString();
    }
}

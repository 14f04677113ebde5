/*
 * A singleton PickResult with no data; equality is identity, since equals is inherited from
 * Object.
 */
package com.jp.adblock.obfuscated;

/**
 * The user closed the file picker without choosing a file.
 */
public final class PickCancelled extends PickResult {
    public static final PickCancelled INSTANCE = new PickCancelled();

    @Override
    public final String toString() {
        return "Cancelled";
    }
}

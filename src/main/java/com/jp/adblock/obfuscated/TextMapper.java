/*
 * A Function1 handed to joinToString to turn each element into its text; the kind set at
 * construction picks the mapping.
 */
package com.jp.adblock.obfuscated;

import kotlin.jvm.functions.Function1;

/**
 * Turns an item into the text that joinToString writes for it, picked by kind:
 * 13 a folder title in a bookmark folder path, written as it is.
 */
public final class TextMapper implements Function1 {
    public final byte kind;

    public TextMapper(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object item) {
        switch (this.kind) {
            case 13:
                return String.valueOf(item);
            // Any kind other than 13 fails at once with IllegalStateException instead of writing
            // some text.
            default:
                throw new IllegalStateException("Unknown TextMapper kind " + this.kind);
        }
    }
}

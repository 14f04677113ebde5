/*
 * Chooses the iterator by kind each time iterator() is called, so the sequence can be walked again
 * from the start. The source must match its kind, or the cast fails with ClassCastException.
 */
package com.jp.adblock.obfuscated;

import java.util.Arrays;
import java.util.Iterator;

import kotlin.sequences.Sequence;
import kotlin.text.StringsKt;

/**
 * A sequence over what it is given, by kind: 0 the elements of an array, 1 the elements of an
 * iterable, 6 the lines of a text (split at \r\n, \n or \r, without the line breaks). Each
 * iteration starts from the beginning.
 */
public final class LineReader implements Sequence {
    public final Object source;
    public final byte kind;

    public LineReader(Object source, byte kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                // Arrays.asList wraps the array without copying, so changes to the array show in
                // the next iteration.
                return Arrays.asList((Object[]) source).iterator();
            case 1:
                return ((Iterable) source).iterator();
            // Every kind other than 0 and 1, not only 6, reads the source as text.
            default:
                return StringsKt.lineSequence((CharSequence) source).iterator();
        }
    }
}

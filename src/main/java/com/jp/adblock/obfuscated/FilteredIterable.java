/*
 * A Kotlin Sequence that filters items from a source sequence with a predicate and an inverted
 * flag. Each iterator() call builds a fresh FilteringIterator over this object's fields, so the
 * sequence can be walked more than once.
 */
package com.jp.adblock.obfuscated;

import java.util.Iterator;
import kotlin.jvm.functions.Function1;

public final class FilteredIterable implements kotlin.sequences.Sequence {
    public final kotlin.sequences.Sequence source;
    public final boolean inverted;
    public final Function1 predicate;

    public FilteredIterable(kotlin.sequences.Sequence iterableHolder, boolean z, Function1 function1) {
        this.source = iterableHolder;
        this.inverted = z;
        this.predicate = function1;
    }

    @Override
    public final Iterator iterator() {
        return new FilteringIterator(this);
    }
}

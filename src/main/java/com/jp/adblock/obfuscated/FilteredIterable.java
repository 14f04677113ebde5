package com.jp.adblock.obfuscated;

import java.util.Iterator;

public final class FilteredIterable implements IterableHolder {
    public final IterableHolder source;
    public final boolean inverted;
    public final Transform predicate;

    public FilteredIterable(IterableHolder iterableHolder, boolean z, Transform function1) {
        this.source = iterableHolder;
        this.inverted = z;
        this.predicate = function1;
    }

    @Override
    public final Iterator iterator() {
        return new FilteringIterator(this);
    }
}

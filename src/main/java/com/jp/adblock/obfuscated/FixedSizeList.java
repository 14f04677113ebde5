package com.jp.adblock.obfuscated;

import java.util.AbstractList;
import java.util.List;

/**
 * List whose size comes from count and whose removal goes to removeAt. Adding and setting throw,
 * as inherited from AbstractList.
 */
public abstract class FixedSizeList extends AbstractList implements List, MutableListMarker {
    public FixedSizeList() {
    }

    public abstract int count();

    public abstract Object removeAt(int i);

    /**
     * Removes the element at i through removeAt and returns it, so the size drops by one.
     */
    @Override
    public final Object remove(int i) {
        return removeAt(i);
    }

    @Override
    public final int size() {
        return count();
    }

    public FixedSizeList(int i) {
    }
}

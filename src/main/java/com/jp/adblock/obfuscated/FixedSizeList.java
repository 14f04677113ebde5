package com.jp.adblock.obfuscated;

import java.util.AbstractList;
import java.util.List;

/**
 * List view whose size and elements come from count and elementAt. Adding and setting throw, as
 * inherited from AbstractList.
 */
public abstract class FixedSizeList extends AbstractList implements List, MutableListMarker {
    public FixedSizeList() {
    }

    public abstract int count();

    public abstract Object elementAt(int i);

    /**
     * Returns the element at i without removing it, so the size stays the same.
     */
    @Override
    public final Object remove(int i) {
        return elementAt(i);
    }

    @Override
    public final int size() {
        return count();
    }

    public FixedSizeList(int i) {
    }
}

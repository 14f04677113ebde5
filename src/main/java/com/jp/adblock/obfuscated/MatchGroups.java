/*
 * Only get and size are overridden, so reads go straight to the wrapped list and show its later
 * changes, while AbstractList's add, set and remove throw UnsupportedOperationException.
 */
package com.jp.adblock.obfuscated;

import java.util.AbstractList;
import java.util.List;

/**
 * Read-only list over another list, as a match's group values or a list handed on unchanged.
 */
public final class MatchGroups extends AbstractList<Object> {
    public final List list;

    public MatchGroups(List list) {
        this.list = list;
    }

    @Override
    public final Object get(int index) {
        return list.get(index);
    }

    @Override
    public final int size() {
        return list.size();
    }
}

/*
 * Base iterator that refuses removal: remove throws UnsupportedOperationException for every kind,
 * and hasNext and next are left to subclasses.
 */
package com.jp.adblock.obfuscated;

import java.util.Iterator;

public abstract class UnsupportedRemoveIterator implements Iterator {
    public final byte kind;

    public UnsupportedRemoveIterator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void remove() {
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }
}

/*
 * Value wrapper whose equality, hash and text all come from the wrapped LocaleList, so wrappers of
 * equal lists are equal and can serve as map keys.
 */
package com.jp.adblock.obfuscated;

import android.os.LocaleList;

/**
 * Holds a platform LocaleList for LocaleTags.
 */
public final class LocaleListWrapper {
    public final LocaleList list;

    public LocaleListWrapper(LocaleList list) {
        // Calling getClass() on a null list throws NullPointerException here, so list is never
        // null afterwards.
        list.getClass();
        this.list = list;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof LocaleListWrapper && this.list.equals(((LocaleListWrapper) other).list));
    }

    @Override
    public int hashCode() {
        return this.list.hashCode();
    }

    @Override
    public String toString() {
        return this.list.toString();
    }
}

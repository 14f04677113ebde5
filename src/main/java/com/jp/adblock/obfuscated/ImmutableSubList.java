/*
 * A window of length items starting at offset within another immutable list. It shares that list's
 * backing array, so it copies nothing. Positions are checked against the window and then shifted
 * by offset.
 */
package com.jp.adblock.obfuscated;

public final class ImmutableSubList extends IndexedImmutableList {
    public final IndexedImmutableList source;
    public final transient int offset;
    public final transient int length;

    public ImmutableSubList(IndexedImmutableList list, int i, int i2) {
        this.source = list;
        this.offset = i;
        this.length = i2;
    }

    @Override
    public final int internalArrayEnd() {
        // End is the source's array start plus offset plus length; with a source start of 2,
        // offset 3 and length 4, it covers array slots 5 up to 9.
        return this.source.internalArrayStart() + this.offset + this.length;
    }

    @Override
    public final int internalArrayStart() {
        return this.source.internalArrayStart() + this.offset;
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final Object[] internalArray() {
        return this.source.internalArray();
    }

    @Override
    public final Object get(int i) {
        AppLockDownloadUtilsKt.checkIndex(i, this.length);
        return this.source.get(i + this.offset);
    }

    @Override
    public final IndexedImmutableList subList(int i, int i2) {
        // Cuts the new range straight from the source instead of nesting views: with offset 3,
        // subList(1, 4) becomes source.subList(4, 7).
        AppLockDownloadUtilsKt.checkRangeBounds(i, i2, this.length);
        int i3 = this.offset;
        return this.source.subList(i + i3, i2 + i3);
    }

    @Override
    public final int size() {
        return this.length;
    }
}

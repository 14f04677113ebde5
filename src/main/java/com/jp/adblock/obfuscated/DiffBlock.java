/*
 * Holds one matching run of the list diff; DiffResult reads x, y and size to find the gaps between
 * runs.
 */
package com.jp.adblock.obfuscated;

/** A run of size matching items: old positions x.., new positions y.. . */
public final class DiffBlock {
    public final int x;
    public final int y;
    public final int size;

    public DiffBlock(int x, int y, int size) {
        this.x = x;
        this.y = y;
        this.size = size;
    }
}

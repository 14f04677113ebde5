/*
 * Creation extras whose map starts as a copy of another instance's entries; the int constructor
 * ignores its argument and copies from SharedHolder.INSTANCE.
 */
package com.jp.adblock.obfuscated;

public final class CopyLinkedMap extends CreationExtras {
    public CopyLinkedMap(int i) {
        this(SharedHolder.INSTANCE);
    }

    public CopyLinkedMap(CreationExtras initialExtras) {
        this.extras.putAll(initialExtras.extras);
    }
}

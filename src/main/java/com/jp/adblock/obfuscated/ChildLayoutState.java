/*
 * Keeps the carousel layout's scroll position and the slots it has placed. The layout fills items,
 * then calls updateItem to point a slot at a new adapter position and offset. itemPool keeps spent
 * slots for reuse.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;

/**
 * Scroll and slot state of the carousel layout: how far it has scrolled in px, how many items
 * show on each side of the centre, and the slots of the items laid out now.
 */
public final class ChildLayoutState {
    public final int maxVisible;
    public int scrollOffset;
    public CarouselItem[] items;
    /** Weak references to slots no longer in use, for reuse. */
    public final ArrayList itemPool = new ArrayList();

    public ChildLayoutState(int maxVisible) {
        this.maxVisible = maxVisible;
    }

    /**
     * items must already be set and slot must index into it. The slot object is changed in place,
     * not replaced.
     */
    public final void updateItem(int slot, float offset, int position) {
        CarouselItem item = this.items[slot];
        item.offset = offset;
        item.position = position;
    }
}

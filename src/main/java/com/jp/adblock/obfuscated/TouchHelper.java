/*
 * Adds three fields to ItemTouchHelper: the TouchCallback it was built with, the RecyclerView it
 * was last attached to, and a list of recover animations for other code to read.
 */
package com.jp.adblock.obfuscated;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The swipe and drag helper of a list, on top of ItemTouchHelper, keeping the list it is attached
 * to, its callback and the recover animations of released items where the program's tasks read
 * them.
 */
public final class TouchHelper extends ItemTouchHelper {
    public final TouchCallback callback;
    /**
     * This class never fills the list; entries come only from other code.
     */
    public final ArrayList recoverAnimations = new ArrayList();
    public RecyclerView recyclerView;

    public TouchHelper(TouchCallback callback) {
        super(callback);
        this.callback = callback;
    }

    @Override
    public void attachToRecyclerView(RecyclerView rv) {
        super.attachToRecyclerView(rv);
        // Stored after the superclass attaches, so it follows every attach; attaching to null
        // leaves the field null.
        this.recyclerView = rv;
    }
}

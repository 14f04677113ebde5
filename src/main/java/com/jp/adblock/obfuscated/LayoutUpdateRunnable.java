/*
 * Posted after the sheet's height changes, so the menu editor's top spacer row can be resized.
 */
package com.jp.adblock.obfuscated;

/**
 * Sizes the menu editor's spacer row (list position 0) anew, after the sheet's height changed.
 */
public final class LayoutUpdateRunnable implements Runnable {
    public final ItemAdapter editor;

    public LayoutUpdateRunnable(ItemAdapter editor) {
        this.editor = editor;
    }

    @Override
    public final void run() {
        // Makes the adapter rebind position 0, which recomputes the spacer's height from the new
        // sheet size.
        this.editor.adapter.notifyItemChanged(0);
    }
}

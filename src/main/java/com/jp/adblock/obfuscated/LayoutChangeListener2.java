/*
 * Layout listener that acts on an ItemAdapter's RecyclerView when the observed view's height
 * changes; the type byte picks the action.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

/**
 * Type 0 posts a layout update when the view's height changes. Any other type copies the view's
 * height into the editor list's bottom padding.
 */
public final class LayoutChangeListener2 implements View.OnLayoutChangeListener {
    public final byte type;
    public final ItemAdapter adapter;

    public LayoutChangeListener2(ItemAdapter emojiTabsPopupAdapter, byte type) {
        this.type = type;
        this.adapter = emojiTabsPopupAdapter;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.type) {
            case 0:
                int height = bottom - top;
                // Only a height change counts, so moves or width-only changes post nothing.
                if (height != oldBottom - oldTop) {
                    this.adapter.recyclerView.post(new LayoutUpdateRunnable(this.adapter));
                    return;
                }
                return;
            default:
                ItemAdapter itemAdapter = this.adapter;
                // The comparison skips setPadding when the bottom padding already equals the
                // height, avoiding a redundant call on every layout pass.
                if (itemAdapter.recyclerView.getPaddingBottom() != bottom - top) {
                    View view2 = itemAdapter.recyclerView;
                    // Left, top and right padding are reset to 0, not kept.
                    view2.setPadding(0, 0, 0, bottom - top);
                    return;
                }
                return;
        }
    }
}

/*
 * On dialog dismissal, sets the panel's bottom sheet to VISIBLE while the adapter is in selection
 * mode and to GONE otherwise. Every kind value does the same thing.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import com.jp.commons.view.drag_adapter.base_classes.BaseOnePagerAdapter;

/** Shows the bottom sheet only while the adapter is in selection mode. */
public final class SelectionVisibilityListener implements DialogDismissListener {
    public final byte kind;
    public final BookmarkHistoryDownloadPanel holder;
    public final BaseOnePagerAdapter adapter;

    public SelectionVisibilityListener(BookmarkHistoryDownloadPanel holder, BaseOnePagerAdapter adapter, byte kind) {
        this.kind = kind;
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onDismiss() {
        switch (kind) {
            case 0:
                // GONE, unlike INVISIBLE, also removes the hidden sheet from layout, so it takes
                // no space.
                holder.bottomSheet.setVisibility(adapter.isInSelectionMode() ? View.VISIBLE : View.GONE);
                return;
            default:
                holder.bottomSheet.setVisibility(adapter.isInSelectionMode() ? View.VISIBLE : View.GONE);
                return;
        }
    }

}

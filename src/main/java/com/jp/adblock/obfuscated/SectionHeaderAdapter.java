/*
 * Presents one prebuilt header view as a RecyclerView adapter. Flipping the public visible field
 * switches getItemCount between 1 and 0. Nothing here notifies the adapter of that change.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter of one home page section's header: it shows the header view as its single item while
 * the section is visible, and no item otherwise.
 */
public final class SectionHeaderAdapter extends RecyclerView.Adapter<SimpleViewHolder> {
    public final View header;
    public boolean visible;

    public SectionHeaderAdapter(View header) {
        this.header = header;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header view is built once; it is moved out of any earlier parent into the list.
        ViewParent oldParent = this.header.getParent();
        // A view can have only one parent, and Android throws when a view that still has one is
        // added elsewhere, so it is detached first.
        if (oldParent instanceof ViewGroup) {
            ((ViewGroup) oldParent).removeView(this.header);
        }
        if (this.header.getLayoutParams() == null) {
            // Match parent width and wrap content height, set only when the view has no layout
            // params of its own.
            this.header.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        }
        return new SimpleViewHolder(this.header);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return this.visible ? 1 : 0;
    }

    /** Its own view type, so another section's header view is never bound here. */
    @Override
    public int getItemViewType(int position) {
        return System.identityHashCode(this.header);
    }
}

/*
 * Fine scroll that follows a coarse one. owner is the RecyclerView and value the TextMatch. run
 * works out where the match's line sits inside its row and scrolls that line to the top.
 */
package com.jp.adblock.obfuscated;

import android.text.Layout;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Work run on a view once it has been laid out, picked by kind. 14: in a text viewer list whose
 * rows are text lines, scrolls further so the line of the text holding a selected match
 * (a TextMatch: row and character offset) is at the top of the list, since a long row can run
 * past the screen.
 */
public final class ViewTaskRunnable implements Runnable {
    public final View view;
    public final Object owner;
    public final Object value;
    public final byte kind;

    public ViewTaskRunnable(View view, Object owner, Object value, byte kind) {
        this.view = view;
        this.owner = owner;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        RecyclerView list = (RecyclerView) owner;
        TextMatch match = (TextMatch) value;
        // match.group is the row's adapter position.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(match.group);
        // The row may have been recycled or not bound yet; the group scroll already done stays.
        if (holder == null || !(holder.itemView instanceof TextView)) {
            return;
        }
        TextView row = (TextView) holder.itemView;
        Layout layout = row.getLayout();
        if (layout == null) {
            return;
        }
        // The offset is clamped to the row's length, so a match past the end of the text maps to
        // the last line.
        int line = layout.getLineForOffset(Math.min(match.start, row.length()));
        // lineTop is in the list's coordinates: the row's top, plus its text padding, plus the
        // line's top in the layout. Example: a row at 400 with padding 8 and a line top of 120
        // gives 528. With list padding 16 the list scrolls by 512, which puts the line just under
        // the padding.
        int lineTop = row.getTop() + row.getTotalPaddingTop() + layout.getLineTop(line);
        list.scrollBy(0, lineTop - list.getPaddingTop());
    }
}

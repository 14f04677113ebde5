/*
 * Holds the views of one menu editor item row, found by child positions 0 to 3, and wires them to
 * the ItemAdapter. Touching the drag handle starts a drag, and the visibility button toggles the
 * item at the row's current adapter position. The row's children must keep that order, or the
 * casts fail.
 */
package com.jp.adblock.obfuscated;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * A menu editor row for one item: drag handle, icon, label and the button that hides or shows the
 * item. The layout's views have no ids to look them up by, so they are taken in layout order.
 */
public final class MenuEditorItemViewHolder extends RecyclerView.ViewHolder {
    public final ItemAdapter editor;
    public final View dragHandle;
    public final ImageView iconView;
    public final TextView labelView;
    public final ImageButton visibilityButton;
    /** The accessibility actions added at the last bind, to be removed at the next. */
    public List actionIds = Collections.emptyList();

    public MenuEditorItemViewHolder(ItemAdapter editor, View itemView) {
        super(itemView);
        this.editor = editor;
        ViewGroup row = (ViewGroup) itemView;
        this.dragHandle = row.getChildAt(0);
        this.iconView = (ImageView) row.getChildAt(1);
        this.labelView = (TextView) row.getChildAt(2);
        this.visibilityButton = (ImageButton) row.getChildAt(3);
        this.dragHandle.setOnTouchListener((view, event) -> {
            // Only ACTION_DOWN starts the drag, so it begins at the first touch, and returning
            // false leaves the event to the view's other handling.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                editor.startDrag(this);
            }
            return false;
        });
        // The position is read at click time, so a row that moved since it was bound still toggles
        // its present item.
        this.visibilityButton.setOnClickListener(view -> editor.toggleHidden(getBindingAdapterPosition()));
    }
}

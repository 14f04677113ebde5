/*
 * Accessibility command that moves a menu editor row by one position through
 * ItemAdapter.moveEntry, then has the editor save the layout and redraw.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

/**
 * The accessibility actions of a menu editor item: kind 0 moves it up one row, kind 1 down one
 * row, as dragging would.
 */
public final class ItemActionListener implements AccessibilityViewCommand {
    public final ItemAdapter editor;
    public final MenuEditorItemViewHolder holder;
    public final byte kind;

    public ItemActionListener(ItemAdapter editor, MenuEditorItemViewHolder holder, byte kind) {
        this.editor = editor;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final boolean perform(View view, CommandArguments arguments) {
        // An unbound holder reports a negative position, which fails the check below before any
        // move is tried.
        int position = this.holder.getBindingAdapterPosition();
        // Example: at position 5, kind 0 targets 4 and any other kind targets 6.
        int target = this.kind == 0 ? position - 1 : position + 1;
        if (position < 0 || !this.editor.moveEntry(position, target)) {
            return false;
        }
        this.editor.notifyItemsChanged();
        return true;
    }
}

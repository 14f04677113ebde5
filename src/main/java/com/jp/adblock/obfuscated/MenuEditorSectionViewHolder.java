/*
 * Keeps the ItemAdapter and the section row's title, style text and empty hint, taken from
 * children 0, 1 and 2. The children must keep that order or the casts fail. It sets no listeners
 * or text itself.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A menu editor row for one section: its title, its style and a hint shown while it holds no
 * items. The layout's views have no ids to look them up by, so they are taken in layout order.
 */
public final class MenuEditorSectionViewHolder extends RecyclerView.ViewHolder {
    public final ItemAdapter editor;
    public final TextView titleView;
    public final TextView styleView;
    public final View emptyHint;

    public MenuEditorSectionViewHolder(ItemAdapter editor, View itemView) {
        super(itemView);
        this.editor = editor;
        ViewGroup row = (ViewGroup) itemView;
        this.titleView = (TextView) row.getChildAt(0);
        this.styleView = (TextView) row.getChildAt(1);
        this.emptyHint = row.getChildAt(2);
    }
}

/*
 * Row holder for a RecyclerView that finds its six child views once, at construction, so binding
 * code can reuse the fields. Each view ID comes from NPFog.d. A missing view fails at once with a
 * NullPointerException from getClass, and a view of the wrong widget type fails with
 * ClassCastException.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import np.NPFog;

public final class ItemViewHolder4 extends RecyclerView.ViewHolder {
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView detailText;
    public final ImageButton deleteButton;
    public final ImageView iconView;
    public final TextView badgeText;

    public ItemViewHolder4(View v) {
        super(v);
        Object tag = v.findViewById(NPFog.d(2140907522));
        tag.getClass();
        this.titleText = (TextView) tag;
        tag = v.findViewById(NPFog.d(2140907521));
        tag.getClass();
        this.subtitleText = (TextView) tag;
        tag = v.findViewById(NPFog.d(2140907534));
        tag.getClass();
        this.detailText = (TextView) tag;
        tag = v.findViewById(NPFog.d(2140907523));
        tag.getClass();
        this.deleteButton = (ImageButton) tag;
        tag = v.findViewById(NPFog.d(2140907520));
        tag.getClass();
        this.iconView = (ImageView) tag;
        tag = v.findViewById(NPFog.d(2140908322));
        tag.getClass();
        this.badgeText = (TextView) tag;
    }
}

/*
 * Holds one list row's icon and two text views, found once when the holder is created so binding
 * can reuse them without new lookups.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import np.NPFog;

public final class ItemViewHolder3 extends RecyclerView.ViewHolder {
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView subtitleView;

    public ItemViewHolder3(View itemView) {
        super(itemView);
        // The casts expect an ImageView and TextViews at these ids; a view of another type throws
        // ClassCastException here.
        this.iconView = (ImageView) itemView.findViewById(NPFog.d(2140907730));
        this.titleView = (TextView) itemView.findViewById(NPFog.d(2140909330));
        this.subtitleView = (TextView) itemView.findViewById(NPFog.d(2140909344));
    }
}

/*
 * Looks up a row's icon and label views once per holder, so binding a recycled row needs no new
 * view lookups.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.bro.R;

/**
 * Holds one item_app row: the app's icon and its label.
 */
public final class AppViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView label;

    public AppViewHolder(View itemView) {
        super(itemView);
        // The casts fail with ClassCastException if the layout gives these ids views of other
        // types.
        this.icon = (ImageView) itemView.findViewById(R.id.app_icon);
        this.label = (TextView) itemView.findViewById(R.id.app_name);
    }
}

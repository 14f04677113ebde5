/*
 * Holds the four child views of one list row: title, icon, subtitle and check box. They are looked
 * up by id once, when the holder is built, so binding a row later needs no search. A view of the
 * wrong type fails its cast right here, and a missing id leaves that field null.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import np.NPFog;

public final class ItemViewHolder2 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final TextView title;
    public final ImageView icon;
    public final TextView subtitle;
    public final CheckBox checkBox;

    public ItemViewHolder2(View view) {
        super(view);
        View findViewById = view.findViewById(NPFog.d(2140909330));
        this.title = (TextView) findViewById;
        View findViewById2 = view.findViewById(NPFog.d(2140907730));
        this.icon = (ImageView) findViewById2;
        View findViewById3 = view.findViewById(NPFog.d(2140909344));
        this.subtitle = (TextView) findViewById3;
        View findViewById4 = view.findViewById(NPFog.d(2140909058));
        this.checkBox = (CheckBox) findViewById4;
    }
}

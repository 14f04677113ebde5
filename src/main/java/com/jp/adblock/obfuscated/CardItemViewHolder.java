/*
 * Holds the six child views of a card list item, each found once by id in the constructor, so
 * binding code can use the fields without searching the view tree again. The getClass() call after
 * each lookup makes a missing id fail at construction with NullPointerException, instead of at a
 * later bind.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import np.NPFog;

public final class CardItemViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public final CardView cardView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView detailText;
    public final ImageView iconView;
    public final TextView countText;

    public CardItemViewHolder(View view) {
        super(view);

        View view2 = view.findViewById(NPFog.d(2140908430));
        view2.getClass();
        this.cardView = (CardView) view2;
        view2 = view.findViewById(NPFog.d(2140908427));
        view2.getClass();
        this.titleText = (TextView) view2;
        view2 = view.findViewById(NPFog.d(2140908428));
        view2.getClass();
        this.subtitleText = (TextView) view2;
        view2 = view.findViewById(NPFog.d(2140908426));
        view2.getClass();
        this.detailText = (TextView) view2;
        view2 = view.findViewById(NPFog.d(2140908429));
        view2.getClass();
        this.iconView = (ImageView) view2;
        view2 = view.findViewById(NPFog.d(2140908431));
        view2.getClass();
        this.countText = (TextView) view2;
    }
}

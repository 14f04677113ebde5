/*
 * Finds the tab strip item's views once, when the holder is created, and keeps them in fields for
 * binding. It also keeps the rounded shape whose color can be tinted per tab. getTab maps the
 * holder's current adapter position back to a TabModel in the strip controller's items.
 */
package com.jp.adblock.obfuscated;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the bottom tab strip (layout item_tab_bar): the site icon, the title, the mute
 * button and the close button. item_tab_bar names none of its views, so they are taken by type
 * in layout order: the image view that is not a button is the icon, the text view the title, and
 * of the two buttons the first mutes and the second closes. The item's background is a tinted
 * rounded shape under a ripple; the item itself serves as the selection indicator.
 */
public final class TabBarHolder extends RecyclerView.ViewHolder {
    public final TabStripController2 state;
    public final ImageView faviconView;
    public final TextView titleView;
    public final ImageView muteIcon;
    public final ImageView closeButton;
    public final View indicator;
    public final GradientDrawable background;

    public TabBarHolder(TabStripController2 state, View itemView) {
        super(itemView);
        this.state = state;
        // collect walks the view tree depth-first in child order, so views reach the list in
        // layout order.
        ArrayList<View> views = new ArrayList<>();
        collect(itemView, views);
        ImageView icon = null;
        TextView title = null;
        ArrayList<ImageView> buttons = new ArrayList<>();
        for (View view : views) {
            // ImageButton is checked first because it is itself an ImageView. In the other order
            // the mute button would be taken as the icon.
            if (view instanceof ImageButton) {
                buttons.add((ImageView) view);
            } else if (view instanceof ImageView && icon == null) {
                icon = (ImageView) view;
            } else if (view instanceof TextView && title == null) {
                title = (TextView) view;
            }
        }
        this.faviconView = icon;
        this.titleView = title;
        // The layout must contain at least two ImageButtons, or buttons.get throws
        // IndexOutOfBoundsException here.
        this.muteIcon = buttons.get(0);
        this.closeButton = buttons.get(1);
        this.indicator = itemView;
        GradientDrawable shape = new GradientDrawable();
        // An 8 dp radius, converted to pixels for the current density.
        shape.setCornerRadius(DimensionUtils.dpToPx(8.0f));
        this.background = shape;
        // The ripple is 20% gray (alpha 0x33, about 51 of 255) drawn over the shape. With no mask,
        // the ripple is bounded by the shape.
        itemView.setBackground(new RippleDrawable(ColorStateList.valueOf(0x33808080), shape, null));
    }

    /** The tab shown at this holder's position, or null when it is not bound. */
    public final TabModel getTab() {
        // getBindingAdapterPosition returns NO_POSITION (-1) while the holder is unbound, and the
        // range check turns that into null.
        int position = getBindingAdapterPosition();
        List tabs = (List) state.adapter.items;
        if (tabs == null || position < 0 || position >= tabs.size()) {
            return null;
        }
        return (TabModel) tabs.get(position);
    }

    private static void collect(View view, List<View> out) {
        // Groups are never added themselves, only their leaf views, so an empty group adds
        // nothing.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
            return;
        }
        out.add(view);
    }
}

/*
 * Navigation item view for the bottom bar that gives the base item view its own item layout and
 * default margin resources.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;

public final class BottomNavBarItemView extends NavBarItemView {
    public BottomNavBarItemView(Context context) {
        super(context);
    }

    @Override
    public int getItemDefaultMarginResId() {
        return com.oh.bro.R.dimen.design_bottom_navigation_margin;
    }

    @Override
    public int getItemLayoutResId() {
        return com.oh.bro.R.layout.design_bottom_navigation_item;
    }
}

/*
 * Passes every insets change on to ColorMath.applyBottomInset, together with the padding, the two
 * views and the OverviewState it was created with.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

/**
 * Insets listener of a quick-look page: keeps its curtain and page clear of the bottom system
 * bars whenever the window insets change. The insets pass on to the children unchanged.
 */
public final class OverviewInsetsListener implements InsetsListener {
    public final int panelPadding;
    public final View curtain;
    public final View refreshLayout;
    public final OverviewState state;

    public OverviewInsetsListener(int panelPadding, View curtain, View refreshLayout, OverviewState state) {
        this.panelPadding = panelPadding;
        this.curtain = curtain;
        this.refreshLayout = refreshLayout;
        this.state = state;
    }

    @Override
    public final WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder insets) {
        // The view argument is not used; all the work goes through the captured fields.
        ColorMath.applyBottomInset(this.panelPadding, this.curtain, this.refreshLayout, this.state, insets);
        return insets;
    }
}

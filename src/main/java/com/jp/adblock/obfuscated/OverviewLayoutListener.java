/*
 * Watches the page's layout and calls ColorMath.layoutOverview with the new width, along with the
 * fixed panel width, the surface margin, the state and the curtain.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

/** Lays a quick-look page's panel and curtain out again whenever the page's width changes. */
public final class OverviewLayoutListener implements View.OnLayoutChangeListener {
    public final View page;
    public final int panelWidth;
    public final int surfaceMargin;
    public final OverviewState state;
    public final View curtain;

    public OverviewLayoutListener(View page, int panelWidth, int surfaceMargin, OverviewState state, View curtain) {
        this.page = page;
        this.panelWidth = panelWidth;
        this.surfaceMargin = surfaceMargin;
        this.state = state;
        this.curtain = curtain;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a width change counts, so moves and height changes, such as a keyboard opening, are
        // ignored. On the first layout the old bounds are all 0, so going from 0 to 1080 wide
        // triggers it.
        if (right - left != oldRight - oldLeft) {
            ColorMath.layoutOverview(this.panelWidth, this.surfaceMargin, this.state, this.curtain, right - left);
        }
    }
}

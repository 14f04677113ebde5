/*
 * Snap helper tied to one ViewPager2; findSnapView returns whatever CenterSnapHelper picks for the
 * layout manager, unchanged.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class ViewPagerSnapHelper extends CenterSnapHelper {
    public final ViewPager2 pager;

    public ViewPagerSnapHelper(ViewPager2 pager) {
        this.pager = pager;
    }

    @Override
    public final View findSnapView(androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager) {
        Object current = this.pager.q.e;
        return super.findSnapView(layoutManager);
    }
}

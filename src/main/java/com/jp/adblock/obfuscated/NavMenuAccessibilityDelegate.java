/*
 * Accessibility delegate for a navigation menu view. Its override of d calls the superclass first
 * and then marks the node as a one-column, non-hierarchical collection whose row count is the
 * number of adapter items of view type 0 or 1.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.internal.NavigationMenuView;

public final class NavMenuAccessibilityDelegate extends androidx.recyclerview.widget.q {
    public final NavMenuPresenter presenter;

    public NavMenuAccessibilityDelegate(NavMenuPresenter navMenuPresenter, NavigationMenuView navigationMenuView) {
        super(navigationMenuView);
        this.presenter = navMenuPresenter;
    }

    @Override
    public final void d(View view, AccessibilityNodeInfoWrapper nodeInfo) {
        super.d(view, nodeInfo);
        // Rows are recounted from the adapter's current items on each call, so the size follows
        // menu changes; for example, view types 0, 1, 2, 0 give 3 rows.
        NavMenuPresenter owner = this.presenter.adapter.presenter;
        int i2 = 0;
        // Count only the rows of view type 0 or 1
        for (int i3 = 0; i3 < owner.adapter.items.size(); i3++) {
            int itemViewType = owner.adapter.getItemViewType(i3);
            if (itemViewType == 0 || itemViewType == 1) {
                i2++;
            }
        }
        nodeInfo.info.setCollectionInfo(AccessibilityNodeInfo.CollectionInfo.obtain(i2, 1, false));
    }
}

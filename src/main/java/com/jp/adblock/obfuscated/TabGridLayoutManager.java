/*
 * A GridLayoutManager built on the host activity's context that also keeps the dialog host it came
 * from, so code holding the manager can reach that host.
 */
package com.jp.adblock.obfuscated;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The grid layout of the tab switcher's list and grid display modes: tabs and folders fill the
 * given number of columns, one cell each. The controller updates the column count when the
 * panel's width changes.
 */
public final class TabGridLayoutManager extends GridLayoutManager {
    /**
     * The host whose activity supplied the context; it is kept so that code holding the manager
     * can reach it.
     */
    public final DialogHost tabHost;

    public TabGridLayoutManager(DialogHost tabHost, int spanCount) {
        super(tabHost.activity, spanCount);
        this.tabHost = tabHost;
    }
}

/*
 * One listener class serves both the show and the close click of a tab strip item, and it reads
 * the tab from its holder at click time.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

/**
 * Clicks on a tab of the bottom tab strip, picked by kind: 0 shows the tab, 1 closes it.
 */
public final class TabItemClickListener implements View.OnClickListener {
    public final TabBarHolder holder;
    public final TabStripController2 state;
    public final byte kind;

    public TabItemClickListener(TabBarHolder holder, TabStripController2 state, byte kind) {
        this.holder = holder;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        TabModel tab = holder.getTab();
        // When the holder has no tab, the click does nothing.
        if (tab == null) {
            return;
        }
        if (kind == 0) {
            state.tabs.selectTab(tab, true);
        } else {
            state.tabs.closeTab(tab);
        }
    }
}

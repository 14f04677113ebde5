/*
 * Listens to an AppBarLayout's offset and writes something derived from it into an owner that kind
 * chooses. An offset of 0 means the bar is fully expanded, and negative values mean it is partly
 * collapsed.
 */
package com.jp.adblock.obfuscated;

import com.google.android.material.appbar.AppBarLayout;
import com.oh.bro.activity.MainActivity;

/**
 * Follows an app bar's offset: kind 0 keeps the home bar's offset for MainActivity to restore
 * after a layout change, kind 1 flags in a shared one-element array whether the bar is fully
 * expanded, kind 2 enables the panel's toolbar controller only while the bar is fully expanded.
 */
public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    /**
     * kind decides how owner is cast: a boolean[] for 1, a ToolbarController for 2 and above, and
     * unused for 0.
     */
    public final byte kind;
    public final Object owner;

    public AppBarOffsetListener(Object owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        switch (this.kind) {
            case 0:
                // Written to a static field, so the last home bar to report wins.
                MainActivity.scrollOffsetOverride = verticalOffset;
                return;
            case 1:
                ((boolean[]) this.owner)[0] = verticalOffset == 0;
                return;
            default:
                ((ToolbarController) this.owner).enabled = verticalOffset == 0;
                return;
        }
    }
}

/*
 * A listener to register on a view tree observer; it runs syncWith on every frame for as long as
 * it stays registered.
 */
package com.jp.adblock.obfuscated;

import android.view.ViewTreeObserver;

/**
 * Before each frame, moves a TabCoverView onto the web view it covers, so the cover follows the
 * page's position, size and transform while they animate.
 */
public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final TabCoverView cover;
    public final byte kind;

    public PreDrawListener(TabCoverView cover, byte kind) {
        this.cover = cover;
        this.kind = kind;
    }

    @Override
    public boolean onPreDraw() {
        TabWebView covered = cover.getCovered();
        if (covered != null) {
            cover.syncWith(covered);
        }
        // Returning true lets the frame draw; false would cancel that frame.
        return true;
    }
}

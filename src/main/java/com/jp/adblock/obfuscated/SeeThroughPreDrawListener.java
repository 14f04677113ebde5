/*
 * Runs just before each draw of the observed view tree. It compares and corrects the saved views'
 * visibilities only while helper.active is true; otherwise it does nothing.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Pre-draw listener of the see-through window. While the helper is active, every frame puts each
 * view listed in the helper's savedVisibility back to the visibility it had when see-through
 * mode began, so the views it covers keep their state until restore runs. It never cancels a
 * draw.
 */
public final class SeeThroughPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final byte kind;
    public final SeeThroughWindowHelper helper;

    public SeeThroughPreDrawListener(SeeThroughWindowHelper helper, byte kind) {
        this.kind = kind;
        this.helper = helper;
    }

    @Override
    public final boolean onPreDraw() {
        SeeThroughWindowHelper helper = this.helper;
        if (helper.active) {
            for (Object entry : helper.savedVisibility) {
                // Each entry must pair a View with a boxed Integer visibility; any other element
                // type throws ClassCastException here.
                ObjectPair pair = (ObjectPair) entry;
                View view = (View) pair.first;
                int visibility = (Integer) pair.second;
                // Only views whose visibility has drifted from the saved value are touched.
                if (view.getVisibility() != visibility) {
                    view.setVisibility(visibility);
                }
            }
        }
        // True lets the frame draw.
        return true;
    }
}

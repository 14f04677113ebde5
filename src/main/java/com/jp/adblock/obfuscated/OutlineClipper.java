package com.jp.adblock.obfuscated;

import android.view.View;
import android.widget.FrameLayout;

public final class OutlineClipper extends ClipStrategy {

    /**
     * The outline provider is installed on the frame as soon as the clipper is built.
     */
    public OutlineClipper(FrameLayout frameLayout) {
        applyOutlineProvider(frameLayout);
    }

    private void applyOutlineProvider(View view) {
        view.setOutlineProvider(new OutlineProvider(this, (byte) 3));
    }
}

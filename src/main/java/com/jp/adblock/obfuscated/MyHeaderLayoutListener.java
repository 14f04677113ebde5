/*
 * One listener class serves several header layout jobs, chosen by kind. Only kind 3 does anything;
 * every other kind returns without action.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import com.jp.commons.view.MyHeader;

/**
 * Layout listener on a {@link MyHeader}, picked by kind. Kind 3 runs the header's scroll handlers
 * whenever a layout pass changes its height.
 */
public final class MyHeaderLayoutListener implements View.OnLayoutChangeListener {
    public final byte kind;
    public final MyHeader header;

    public MyHeaderLayoutListener(MyHeader header, byte kind) {
        this.kind = kind;
        this.header = header;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.kind) {
            case 3:
                // Only the height is compared. A header that moves without resizing, say from top
                // 0 bottom 100 to top 20 bottom 120, does not run the handlers.
                if (bottom - top != oldBottom - oldTop) {
                    this.header.onHeightChanged();
                }
                return;
            default:
                return;
        }
    }
}

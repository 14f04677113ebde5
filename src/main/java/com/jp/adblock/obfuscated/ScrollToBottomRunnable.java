/*
 * Scrolls a ScrollView to its end. Type 0 posts a type 1 run so the scroll happens on a later pass
 * of the view message queue. Type 1 scrolls to the first child height minus the view height,
 * clamped at 0. For example, 1200 minus 800 gives 400.
 */
package com.jp.adblock.obfuscated;

import android.widget.ScrollView;

public final class ScrollToBottomRunnable implements Runnable {
    public final byte type;
    public final ScrollView scrollView;

    public ScrollToBottomRunnable(ScrollView scrollView, byte type) {
        this.type = type;
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        byte type = this.type;
        ScrollView scrollView = this.scrollView;
        switch (type) {
            case 0:
                {
                    scrollView.post(new ScrollToBottomRunnable(scrollView, (byte) 1));
                    return;
                }
            default:
                scrollView.scrollTo(0, Math.max(0, scrollView.getChildAt(0).getHeight() - scrollView.getHeight()));
                return;
        }
    }
}

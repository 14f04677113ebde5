/*
 * Wraps a WebView in the refresh container and answers whether the page can still scroll up.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.webkit.WebView;

/**
 * Pull-to-refresh around a quick-look tab: the pull belongs to the page until the page is
 * scrolled to its top.
 */
public final class OverviewRefreshLayout extends Stoppable {
    public final WebView webView;

    public OverviewRefreshLayout(Context context, WebView webView) {
        super(context);
        this.webView = webView;
    }

    @Override
    public boolean canChildScrollUp() {
        // Either test is enough: returning true leaves the pull to the page instead of starting a
        // refresh.
        return this.webView.getScrollY() > 0 || this.webView.canScrollVertically(-1);
    }
}

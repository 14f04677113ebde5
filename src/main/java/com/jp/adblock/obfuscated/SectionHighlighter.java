/*
 * Holds the ScrollView that a search result is scrolled within, and the highlight overlay now
 * shown, if any, so a later highlight can replace it.
 */
package com.jp.adblock.obfuscated;

import android.widget.ScrollView;

/**
 * Scrolls a settings page to the entry a search picked and highlights it; keeps the highlight
 * now showing so a newer one can cancel it.
 */
public final class SectionHighlighter {
    public final ScrollView scrollView;
    public HighlightOverlay highlight;

    public SectionHighlighter(ScrollView scrollView) {
        this.scrollView = scrollView;
    }
}

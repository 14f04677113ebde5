/*
 * Click handler holding the popup, the tab and the clipboard text captured when the menu was
 * built. A click dismisses the popup with false, then loads that text in the same tab after
 * UrlNavigationHelper normalizes it, passing the tab's incognito flag.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

/**
 * The "search clipboard" button of the search icon menu: closes the menu and opens the clipboard
 * text in the tab, as a URL when it is one and as a search otherwise.
 */
public final class ClipboardClickListener implements View.OnClickListener {
    public final DialogLayout popup;
    public final TabWebView tab;
    public final String text;

    public ClipboardClickListener(DialogLayout popup, TabWebView tab, String text) {
        this.popup = popup;
        this.tab = tab;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        this.popup.dismiss(false);
        this.tab.loadUrl(UrlNavigationHelper.normalizeUrl(this.text, true, this.tab.incognito));
    }
}

/*
 * Builds a new TabModel from the link or search text, sets the source page as its opener, and
 * hands the tab to the tab manager in the way the kind selects.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.activity.MainActivity;

/**
 * Link menu actions that open a tab, picked by kind: 0 opens the link in a new tab in front,
 * 1 in a tab behind the current one (a snackbar offers to switch to it), 2 beside the current tab
 * in split view, 3 searches for the link's text in a new tab. The new tab keeps the page it was
 * opened from as its opener.
 */
public final class TabActionListener implements Runnable {
    public final MainActivity activity;
    public final String text;
    public final boolean isPrivate;
    public final TabWebView source;
    public final byte kind;

    public TabActionListener(MainActivity activity, String url, boolean isPrivate, TabWebView source, byte kind) {
        this.activity = activity;
        this.text = url;
        this.isPrivate = isPrivate;
        this.source = source;
        this.kind = kind;
    }

    /**
     * A shortcut for kind 3, where the text is a search term rather than a URL.
     */
    public TabActionListener(TabWebView source, MainActivity activity, String linkText, boolean isPrivate) {
        this(activity, linkText, isPrivate, source, (byte) 3);
    }

    @Override
    public void run() {
        TabManager tabManager = activity.tabsManager;
        // Without a tab manager the action does nothing.
        if (tabManager == null) {
            return;
        }
        // Only kind 3 passes the text through normalizeUrl, together with isPrivate, to get a URL
        // to load. Other kinds use the link as given.
        String url = kind == 3 ? UrlNavigationHelper.normalizeUrl(text, true, isPrivate) : text;
        TabModel tab = new TabModel(activity, url, isPrivate);
        tab.setOpener(source);
        switch (kind) {
            case 1:
                tabManager.openTabNoFocus(tab, true);
                break;
            case 2:
                tabManager.openInSplitView(tab);
                break;
            default:
                // Kind 0, kind 3 and any unlisted kind land here and add the tab in front.
                tabManager.addTab(tab, true, -1, true, null, false);
                break;
        }
    }
}

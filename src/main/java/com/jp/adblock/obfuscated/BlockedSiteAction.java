/*
 * Handles a snackbar click by opening the site settings for the blocked origin, in the tab's own
 * incognito mode.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.activity.MainActivity;
import com.oh.bro.view.dialog.mySnackBar.MySnackBarInterface;

/**
 * The action of the "blocked by your settings" snackbar: opens the site settings page of the
 * origin whose permissions were blocked.
 */
public final class BlockedSiteAction implements MySnackBarInterface.OnClickListener {
    public final TabWebView tab;
    public final MainActivity activity;
    public final String origin;

    public BlockedSiteAction(TabWebView tab, MainActivity activity, String origin) {
        this.tab = tab;
        this.activity = activity;
        this.origin = origin;
    }

    @Override
    public void onClick() {
        // A new ButtonsUpdater is built on each click from the fields captured when the snackbar
        // was made. The origin is wrapped as a SiteKey, and the tab's incognito flag is passed
        // along.
        new ButtonsUpdater(activity, tab, tab.incognito).show(new SiteKey(origin), null);
    }
}

package com.jp.adblock.obfuscated;

/**
 * Runs when a quick-look popup has been shown: the address bar's search UI is hidden so it does
 * not cover the popup. A popup opened for another app also marks the quick view as showing, so
 * further links from other apps open in quick look too until the last one is closed.
 */
public final class HideOverviewListener implements CancelListener {
    public final MainMenuManager menu;
    public final boolean attachToActivity;

    public HideOverviewListener(MainMenuManager menu, boolean attachToActivity) {
        this.menu = menu;
        this.attachToActivity = attachToActivity;
    }

    @Override
    public final void onCancel() {
        this.menu.activity.hideSearchBar();
        if (this.attachToActivity) {
            ClampUtils.setQuickViewShowing(this.menu.activity, true);
        }
    }
}

/*
 * A Kotlin Function0 callback holding the menu manager and a flag telling whether the popup was
 * opened for another app.
 */
package com.jp.adblock.obfuscated;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs when a quick-look popup has been shown: the address bar's search UI is hidden so it does
 * not cover the popup. A popup opened for another app also marks the quick view as showing, so
 * further links from other apps open in quick look too until the last one is closed.
 */
public final class HideOverviewListener implements Function0<Unit> {
    public final MainMenuManager menu;
    public final boolean attachToActivity;

    public HideOverviewListener(MainMenuManager menu, boolean attachToActivity) {
        this.menu = menu;
        this.attachToActivity = attachToActivity;
    }

    @Override
    public final Unit invoke() {
        this.menu.activity.hideSearchBar();
        // Only a popup opened for another app sets the flag. An in-app popup leaves it as it is.
        if (this.attachToActivity) {
            ClampUtils.setQuickViewShowing(this.menu.activity, true);
        }
        // Returns Unit because the callback is a Kotlin Function0.
        return Unit.INSTANCE;
    }
}

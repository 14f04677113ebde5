/*
 * A Function0 that asks ButtonsUpdater to push the page for SoundKey or CookiePopupsKey, chosen by
 * kind, and then returns Unit.
 */
package com.jp.adblock.obfuscated;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Opens a site list page from the all sites page of the site settings screen: kind 0 the muted
 * sites, kind 1 the sites whose cookie popups are left unanswered.
 */
public final class SiteSettingsPageOpener implements Function0 {
    public final ButtonsUpdater screen;
    public final byte kind;

    public SiteSettingsPageOpener(ButtonsUpdater screen, byte kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 0) {
            screen.pushPage(SoundKey.INSTANCE);
        } else {
            screen.pushPage(CookiePopupsKey.INSTANCE);
        }
        return Unit.INSTANCE;
    }
}

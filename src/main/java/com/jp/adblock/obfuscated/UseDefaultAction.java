/*
 * invoke copies prefs with one field reset and passes the copy to the renderer. The last argument
 * of the copy call is a mask with one bit per field: a set bit keeps that field from prefs, and a
 * clear bit takes the value given in that slot.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.db.domain_settings.SitePrefs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The "use default" link of a site setting row: puts one setting of the site back to the app-wide
 * default. Kind 0 is pull to refresh, 1 swipe to reach the top, 2 text zoom.
 */
public final class UseDefaultAction implements Function0 {
    public final SiteSettingsRenderer renderer;
    public final SitePrefs prefs;
    public final byte kind;

    public UseDefaultAction(SiteSettingsRenderer renderer, SitePrefs prefs, byte kind) {
        this.renderer = renderer;
        this.prefs = prefs;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        SitePrefs prefs = this.prefs;
        switch (kind) {
            case 0:
                // 32767 less bit 64 keeps every field but pullToRefresh.
                renderer.applySettings(SitePrefs.copy$default(prefs, 0, false, 0, false, 0, 0, SitePrefs.DEFAULT, 0, 0, 0,
                        0, 0, 0, 0, 0, 32767 & ~64), false);
                break;
            case 1:
                // Clearing 128, the bit of the eighth field, takes the eighth value,
                // SitePrefs.DEFAULT. The zeros in the other slots are not used.
                renderer.applySettings(SitePrefs.copy$default(prefs, 0, false, 0, false, 0, 0, 0, SitePrefs.DEFAULT, 0, 0,
                        0, 0, 0, 0, 0, 32767 & ~128), false);
                break;
            default:
                // Zoom has its own default marker, -1; the text zoom changes without a reload.
                renderer.applySettings(SitePrefs.copy$default(prefs, SitePrefs.DEFAULT_ZOOM, false, 0, false, 0, 0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0, 32767 & ~1), false);
                break;
        }
        return Unit.INSTANCE;
    }
}

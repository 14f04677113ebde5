/*
 * One Function1 class serves several site list filters: invoke casts its argument to SitePrefs and
 * returns a Boolean chosen by kind.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.db.domain_settings.SitePrefs;

import kotlin.jvm.functions.Function1;

/**
 * Which sites a site settings page lists, as a test on a site's saved SitePrefs, picked by kind:
 * 16 and 17 every site with a setting of its own (all sites page), 18 sites whose sound is muted,
 * 19 sites whose cookie popups are left unanswered.
 */
public final class SitePrefsPredicate implements Function1 {
    public final byte kind;

    public SitePrefsPredicate(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be a SitePrefs, or the cast throws.
        SitePrefs prefs = (SitePrefs) obj;
        switch (kind) {
            case 18:
                return Boolean.valueOf(prefs.sound == 2);
            case 19:
                return Boolean.valueOf(prefs.cookiePopups == 2);
            // Every other kind lands here, not only 16 and 17; a site passes when its prefs are
            // not equal to SitePrefs.NONE.
            default:
                return Boolean.valueOf(!prefs.equals(SitePrefs.NONE));
        }
    }
}

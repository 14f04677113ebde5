/*
 * A Function1 from the wanted state to what the checkbox should show: it reads the prefs, applies
 * update, saves the result, then reads them again and tests them.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.db.domain_settings.SitePrefs;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The checkbox of one site on a site list page (kind 6): the wanted state goes through update
 * into the site's saved SitePrefs, and the checkbox then shows what test reads back from them.
 */
public final class SitePrefsToggle implements Function1 {
    public final String site;
    public final Function2 update;
    public final Function1 test;
    public final byte kind;

    public SitePrefsToggle(String site, Function2 update, Function1 test, byte kind) {
        this.site = site;
        this.update = update;
        this.test = test;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object wanted) {
        SitePrefs prefs = SitePrefsStore.getPrefs(site, false);
        SitePrefsStore.setPrefs(site, (SitePrefs) update.invoke(prefs, wanted), false);
        // The value is read back after the save, so the checkbox shows what was stored rather than
        // what was asked for; if update leaves the prefs unchanged, the box returns to its old
        // state.
        return test.invoke(SitePrefsStore.getPrefs(site, false));
    }
}

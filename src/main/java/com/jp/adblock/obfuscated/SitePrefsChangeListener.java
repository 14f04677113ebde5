/*
 * Callback given a domain, its old and new SitePrefs, and a changed flag.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.db.domain_settings.SitePrefs;

public interface SitePrefsChangeListener {
    void onSitePrefsChanged(String domain, SitePrefs oldPrefs, SitePrefs newPrefs, boolean changed);
}

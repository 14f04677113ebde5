/*
 * Identifies the site settings page that lists every site, and one shared instance is used for it.
 */
package com.jp.adblock.obfuscated;

/**
 * The key of the site settings page listing every site with settings of its own. There is only
 * one such page, so one instance serves as the key.
 */
public final class AllSitesKey implements SiteKeyInterface {
    public static final AllSitesKey INSTANCE = new AllSitesKey();

    private AllSitesKey() {
    }

    @Override
    public String toString() {
        // The text form is the constant "AllSites".
        return "AllSites";
    }
}

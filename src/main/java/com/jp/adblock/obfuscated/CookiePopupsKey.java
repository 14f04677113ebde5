/*
 * Works as a singleton key: the private constructor leaves INSTANCE as the only object, so an
 * identity check finds it, and toString gives its fixed name.
 */
package com.jp.adblock.obfuscated;

/**
 * The key of the site settings page listing the sites whose cookie popups are not answered. There
 * is only one such page, so one instance serves as the key.
 */
public final class CookiePopupsKey implements SiteKeyInterface {
    public static final CookiePopupsKey INSTANCE = new CookiePopupsKey();

    private CookiePopupsKey() {
    }

    @Override
    public String toString() {
        return "CookiePopups";
    }
}

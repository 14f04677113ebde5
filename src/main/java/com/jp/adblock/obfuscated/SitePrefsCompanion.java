/*
 * Turns tri-state site values into booleans; isEnabled does nothing but call resolveFlag.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.db.domain_settings.SitePrefs;

/**
 * The companion of SitePrefs: reads a per-site tri-state setting (SitePrefs.DEFAULT, ON, OFF)
 * against the app-wide default that applies when the site keeps the default.
 */
public final class SitePrefsCompanion {

    public static boolean resolveFlag(int value, boolean defaultValue) {
        if (value == SitePrefs.ON) {
            return true;
        }
        if (value == SitePrefs.OFF) {
            return false;
        }
        // DEFAULT, and any value other than ON or OFF, falls back to defaultValue:
        // resolveFlag(DEFAULT, true) is true.
        return defaultValue;
    }

    public static boolean isEnabled(int value, boolean defaultValue) {
        return resolveFlag(value, defaultValue);
    }
}

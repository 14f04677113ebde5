package com.jp.adblock.obfuscated;

import com.oh.bro.db.domain_settings.SitePrefs;

public final class SitePrefsMapper implements Transform {
    public final byte mode;
    public final Transform mapper;

    public SitePrefsMapper(Transform transform, byte b) {
        this.mode = b;
        this.mapper = transform;
    }

    @Override
    public final Object apply(Object obj) {
        byte b = this.mode;
        Transform transform = this.mapper;
        SitePrefs sitePrefs = (SitePrefs) obj;
        switch (b) {
            case 0:
                // Mode 0 turns a number into a boolean: any nonzero value, for example 2, is true.
                return Boolean.valueOf(((Number) transform.apply(sitePrefs)).intValue() != 0);
            default:
                // Other modes need the mapper to return a Boolean already.
                return (Boolean) transform.apply(sitePrefs);
        }
    }
}

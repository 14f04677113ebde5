/*
 * Turns a function of SitePrefs into a boolean result. In mode 0 the function returns a number,
 * and any non-zero value counts as true: 2 gives true and 0 gives false. In any other mode the
 * result must already be a Boolean, and anything else fails the cast.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.db.domain_settings.SitePrefs;
import kotlin.jvm.functions.Function1;

public final class SitePrefsMapper implements Function1 {
    public final byte mode;
    public final Function1 mapper;

    public SitePrefsMapper(Function1 transform, byte b) {
        this.mode = b;
        this.mapper = transform;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.mode;
        Function1 transform = this.mapper;
        SitePrefs sitePrefs = (SitePrefs) obj;
        switch (b) {
            case 0:
                return Boolean.valueOf(((Number) transform.invoke(sitePrefs)).intValue() != 0);
            default:
                return (Boolean) transform.invoke(sitePrefs);
        }
    }
}

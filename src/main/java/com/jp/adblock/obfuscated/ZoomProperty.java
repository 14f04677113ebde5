/*
 * Property accessor for the zoom field of SitePrefs. ZOOM passes the owner class, name and getter
 * signature to PropertyAccessor, and get reads the field directly.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.db.domain_settings.SitePrefs;

public final class ZoomProperty extends PropertyAccessor {
    public static final ZoomProperty ZOOM = new ZoomProperty(SitePrefs.class, "zoom", "getZoom()I");

    public ZoomProperty(Class cls, String str, String str2) {
        super(cls, str, str2);
    }

    @Override
    public final Object get(Object obj) {
        // Throws ClassCastException for any object that is not a SitePrefs.
        return ((SitePrefs) obj).zoom;
    }
}

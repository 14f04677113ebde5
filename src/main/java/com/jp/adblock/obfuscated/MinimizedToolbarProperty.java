/*
 * Exposes the int minimizedToolbar of SitePrefs through the generic property accessor, as one
 * shared instance named with its JVM getter signature.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.db.domain_settings.SitePrefs;

public final class MinimizedToolbarProperty extends PropertyAccessor {
    public static final MinimizedToolbarProperty minimizedToolbarProperty = new MinimizedToolbarProperty(SitePrefs.class, "minimizedToolbar", "getMinimizedToolbar()I");

    @Override
    public final Object getValue(Object obj) {
        // Boxes the int. An argument that is not SitePrefs throws ClassCastException.
        return Integer.valueOf(((SitePrefs) obj).minimizedToolbar);
    }

    public MinimizedToolbarProperty(Class cls, String str, String str2) {
        super(cls, str, str2);
    }
}

/*
 * Property reference whose getValue reads the int pullToRefresh field of a SitePrefs object and
 * boxes it as an Integer, under the name "pullToRefresh".
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.db.domain_settings.SitePrefs;

public final class PullToRefreshProperty extends PropertyReference {
    public static final PullToRefreshProperty INSTANCE = new PullToRefreshProperty(SitePrefs.class, "pullToRefresh", "getPullToRefresh()I");

    public PullToRefreshProperty(Class cls, String name, String signature) {
        super(cls, name, signature);
    }

    @Override
    public final Object getValue(Object obj) {
        return Integer.valueOf(((SitePrefs) obj).pullToRefresh);
    }
}

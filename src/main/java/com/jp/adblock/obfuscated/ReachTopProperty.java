/*
 * Property reference for the int reachTop of a SitePrefs. REACH_TOP is the shared instance, and
 * get casts its argument to SitePrefs and returns the field boxed.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.db.domain_settings.SitePrefs;

/** Property reference to {@link SitePrefs#reachTop}. */
public final class ReachTopProperty extends PropertyReference {
    public static final ReachTopProperty REACH_TOP = new ReachTopProperty(SitePrefs.class, "reachTop", "getReachTop()I");

    public ReachTopProperty(Class owner, String name, String signature) {
        super(owner, name, signature);
    }

    @Override
    public final Object get(Object obj) {
        return ((SitePrefs) obj).reachTop;
    }
}

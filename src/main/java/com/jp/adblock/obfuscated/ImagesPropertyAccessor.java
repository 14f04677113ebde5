/*
 * Exposes the images field of SitePrefs as a property reference. The shared IMAGES instance reads
 * that int from a given SitePrefs and returns it boxed.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.db.domain_settings.SitePrefs;

public final class ImagesPropertyAccessor extends PropertyReference {
    public static final ImagesPropertyAccessor IMAGES = new ImagesPropertyAccessor(SitePrefs.class, "images", "getImages()I");

    @Override
    public final Object get(Object obj) {
        // Anything other than a SitePrefs fails here with ClassCastException.
        return Integer.valueOf(((SitePrefs) obj).images);
    }

    public ImagesPropertyAccessor(Class cls, String str, String str2) {
        super(cls, str, str2);
    }
}

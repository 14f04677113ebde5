/*
 * Builds, for the chosen kind, a predicate on each saved site's notification setting and passes it
 * to SitePrefsStore.getSitesMatching. Whatever that call returns becomes the value of the block.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.db.domain_settings.SitePrefs;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * A query over the saved site settings, run through Coroutines.runBlocking, picked by kind:
 * 3 the sites whose notifications are allowed, 4 the sites whose notifications are blocked.
 * It answers a List of site origins.
 */
public final class StoreQuery implements Function2 {
    public final byte kind;

    public StoreQuery(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Any kind other than 3 matches OFF, so kind 4 and every unrecognised kind both give the
        // blocked sites.
        int wanted = kind == 3 ? SitePrefs.ON : SitePrefs.OFF;
        return SitePrefsStore.getSitesMatching((Function1<Object, Object>) prefs -> ((SitePrefs) prefs).notifications == wanted);
    }
}

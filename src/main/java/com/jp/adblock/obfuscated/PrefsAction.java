/*
 * A callback that writes one origin's answer into its site preferences for each permission in the
 * set. It reads the current SitePrefs, applies the state for each setting in turn and saves the
 * result once, for the session only when incognito.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.db.domain_settings.SitePrefs;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A site's answer from the permission prompt, saved in its site settings: kind 0 allows the
 * settings, kind 1 blocks them. An incognito tab saves them for the session only.
 */
public final class PrefsAction implements Function0 {
    public final String origin;
    public final boolean incognito;
    public final Set<PermissionSetting> settings;
    public final byte kind;

    public PrefsAction(String origin, boolean incognito, Set<PermissionSetting> settings, byte kind) {
        this.origin = origin;
        this.incognito = incognito;
        this.settings = settings;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // 1 = allowed, 2 = blocked, as getPermissionState reads them.
        int state = kind == 0 ? 1 : 2;
        SitePrefs prefs = SitePrefsStore.getPrefs(origin, incognito);
        for (PermissionSetting setting : settings) {
            // applyTo returns a SitePrefs, and each result is fed into the next setting, so the
            // changes add up.
            prefs = setting.applyTo(prefs, state);
        }
        // A single save after the loop, so a set of several permissions is stored as one change.
        // An empty set stores the prefs unchanged.
        SitePrefsStore.setPrefs(origin, prefs, incognito);
        return Unit.INSTANCE;
    }
}

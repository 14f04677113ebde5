/*
 * Invoked when the user answers a permission prompt for the page. It adds the chosen settings to
 * the once-allowed set in the tab's record from SitePermissionManager, and it keeps no other state
 * of its own.
 */
package com.jp.adblock.obfuscated;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * An answer from the permission prompt that lasts for the page: kind 29 allows the settings once
 * in the tab's record, which getPermissionState reads as ALLOWED_ONCE while the tab stays on the
 * same origin.
 */
public final class ActionAdapter implements Function0 {
    public final TabWebView tab;
    public final Set<PermissionSetting> settings;
    public final byte kind;

    public ActionAdapter(TabWebView tab, Set<PermissionSetting> settings, byte kind) {
        this.tab = tab;
        this.settings = settings;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Adds to whatever settings are already allowed once for the tab.
        SitePermissionManager.getOrCreateRecord(tab).onceAllowed.addAll(settings);
        return Unit.INSTANCE;
    }
}

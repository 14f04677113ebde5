/*
 * A Function0 run when the user answers the prompt. It writes one key per permission setting into
 * the tab's SitePermissionRecord and returns Unit.
 */
package com.jp.adblock.obfuscated;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A third-party frame's answer from the permission prompt, kept in the tab's record for this
 * page: kind 0 denies the settings this time, kind 1 allows them once. resolveState then reads
 * the "requestingOrigin|NAME" keys.
 */
public final class ThirdPartyDecision implements Function0 {
    public final TabWebView tab;
    public final Set<PermissionSetting> settings;
    public final String requestingOrigin;
    public final byte kind;

    public ThirdPartyDecision(TabWebView tab, Set<PermissionSetting> settings, String requestingOrigin, byte kind) {
        this.tab = tab;
        this.settings = settings;
        this.requestingOrigin = requestingOrigin;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // getOrCreateRecord is used so that the first answer for a tab still has a record to write
        // into.
        SitePermissionRecord record = SitePermissionManager.getOrCreateRecord(tab);
        for (PermissionSetting setting : settings) {
            // For example, origin O and a setting named X give the key "O|X".
            String key = requestingOrigin + "|" + setting.name();
            if (kind == 1) {
                record.onceKeys.add(key);
            } else {
                record.blockedKeys.add(key);
            }
        }
        return Unit.INSTANCE;
    }
}

/*
 * Applies a set of permission rules to one host's site preferences. It reads the current
 * SitePrefs, passes them through each rule's applyTo in turn, using argument 1 for mode 0 and 2
 * for any other mode, and writes the result back once.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.db.domain_settings.SitePrefs;

import java.util.Set;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class SitePrefsUpdater implements Function0 {

    public final byte mode;
    public final String host;
    public final boolean isPrivate;
    public final Set rules;

    public SitePrefsUpdater(String host, boolean isPrivate, Set rules, byte mode) {
        this.mode = mode;
        this.host = host;
        this.isPrivate = isPrivate;
        this.rules = rules;
    }

    @Override
    public final Object invoke() {
        byte mode = this.mode;
        Unit unit = Unit.INSTANCE;
        Iterable iterable = this.rules;
        boolean isPrivate = this.isPrivate;
        String host = this.host;

        switch (mode) {
            case 0:
                SitePrefs prefs = SitePrefsStore.getPrefs(host, isPrivate);
                for (Object obj : iterable) {
                    // Each rule receives the previous rule's output, so the set's iteration order
                    // decides which rule wins on an overlap.
                    prefs = ((PermissionSetting) obj).applyTo(prefs, 1);
                }
                // There is one write after all rules, so the store never holds a partly updated
                // state from this call.
                SitePrefsStore.setPrefs(host, prefs, isPrivate);
                return unit;
            default:
                prefs = SitePrefsStore.getPrefs(host, isPrivate);
                for (Object obj : iterable) {
                    prefs = ((PermissionSetting) obj).applyTo(prefs, 2);
                }
                SitePrefsStore.setPrefs(host, prefs, isPrivate);
                return unit;
        }
    }
}

/*
 * Adapts one PermissionSetting to a Kotlin function. kind chooses between writing the can-ask flag
 * and testing a site's state.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.db.domain_settings.SitePrefs;

import kotlin.jvm.functions.Function1;

/**
 * A function over one site permission, picked by kind: 1 sets whether sites may ask for it from
 * the new checked state and returns that state; on a site's SitePrefs, 0 and 2 test that the site
 * has a choice of its own (state not 0), 3 that it is allowed (state 1), 4 that it is blocked (state 2).
 */
public final class SettingGetter implements Function1 {
    public final PermissionSetting setting;
    public final byte kind;

    public SettingGetter(PermissionSetting setting, byte kind) {
        this.setting = setting;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object obj) {
        switch (this.kind) {
            case 1: {
                // The argument must be a Boolean here and a SitePrefs in every other kind; the
                // wrong type throws ClassCastException.
                boolean allowed = ((Boolean) obj).booleanValue();
                this.setting.setCanAsk(allowed);
                // Returns the value it stored, so the caller can use the result as the new checked
                // state.
                return Boolean.valueOf(allowed);
            }
            case 0:
            case 2:
                return Boolean.valueOf(this.setting.stateOf((SitePrefs) obj) != 0);
            case 3:
                return Boolean.valueOf(this.setting.stateOf((SitePrefs) obj) == 1);
            default:
                return Boolean.valueOf(this.setting.stateOf((SitePrefs) obj) == 2);
        }
    }
}

/*
 * A Function1 bound to one permission row: invoked with the switch's checked state, it maps that
 * state to a SitePrefs state and hands it to the renderer.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.db.domain_settings.SitePrefs;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The click on a permission row of the site settings: the new checked state allows the permission
 * for the site (1), unchecking blocks it (2).
 */
public final class PermissionToggleAction implements Function1 {
    public final SiteSettingsRenderer renderer;
    public final PermissionSetting permission;
    public final SitePrefs prefs;
    public final byte kind;

    public PermissionToggleAction(SiteSettingsRenderer renderer, PermissionSetting permission, SitePrefs prefs, byte kind) {
        this.renderer = renderer;
        this.permission = permission;
        this.prefs = prefs;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object checked) {
        // The Boolean is unboxed, so a null argument would throw. The prefs passed on are the ones
        // captured at construction; they are not read again here.
        boolean allow = (Boolean) checked;
        SiteSettingsRenderer.updatePermission(renderer, permission, prefs, allow ? 1 : 2);
        return Unit.INSTANCE;
    }
}

/*
 * Turns a switch's new on/off value into a three-way site setting and applies it. The boolean maps
 * to 1 for on and 2 for off, except that with useDefault set a value equal to !defaultEnabled maps
 * to 0. The result replaces one int in a copy of prefs, the field chosen by kind, and the copy
 * goes to the renderer's applySettings with false.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.db.domain_settings.SitePrefs;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SitePrefsToggleFunction implements Function1 {
    public final byte kind;
    public final SiteSettingsRenderer renderer;
    public final SitePrefs prefs;
    public final boolean useDefault;
    public final boolean defaultEnabled;

    public SitePrefsToggleFunction(SiteSettingsRenderer renderer, SitePrefs prefs, boolean useDefault, boolean defaultEnabled, byte kind) {
        this.kind = kind;
        this.renderer = renderer;
        this.prefs = prefs;
        this.useDefault = useDefault;
        this.defaultEnabled = defaultEnabled;
    }

    @Override
    public final Object invoke(Object o) {
        Unit unit;
        switch (this.kind) {
            // Any kind other than 0 takes this branch.
            default:
                boolean bool = ((Boolean)o).booleanValue();
                SiteSettingsRenderer renderer = this.renderer;
                unit = Unit.INSTANCE;
                SitePrefs prefs = this.prefs;
                int i = 0;
                if (this.useDefault) {
                    SitePrefs.Companion.getClass();
                    // With defaultEnabled true, off gives 0 and on gives 1; with defaultEnabled
                    // false, on gives 0 and off gives 2.
                    if (bool == !this.defaultEnabled) {
                        i = 0;
                    } else if (!bool) {
                        i = 2;
                    } else {
                        i = 1;
                    }
                } else if (!bool) {
                    i = 2;
                } else {
                    i = 1;
                }
                // In Kotlin's copy$default each set mask bit keeps the original value of that
                // argument; 32639 is 0x7FFF with bit 7 cleared, so only the eighth int argument,
                // i, is taken from here.
                SitePrefs newPrefs = SitePrefs.copy$default(prefs, 0, false, 0, false, 0, 0, 0, i, 0, 0, 0, 0, 0, 0, 0, 32639);
                renderer.applySettings(newPrefs, false);
                break;
            case 0:
                boolean bool2 = ((Boolean)o).booleanValue();
                SiteSettingsRenderer renderer2 = this.renderer;
                unit = Unit.INSTANCE;
                SitePrefs prefs2 = this.prefs;
                int i2 = 0;
                if (this.useDefault) {
                    SitePrefs.Companion.getClass();
                    if (bool2 == !this.defaultEnabled) {
                        i2 = 0;
                    } else if (!bool2) {
                        i2 = 2;
                    } else {
                        i2 = 1;
                    }
                } else if (!bool2) {
                    i2 = 2;
                } else {
                    i2 = 1;
                }
                // Mask 32703 clears bit 6 instead, so kind 0 writes i2 into the seventh argument
                // and every other field is kept.
                SitePrefs newPrefs2 = SitePrefs.copy$default(prefs2, 0, false, 0, false, 0, 0, i2, 0, 0, 0, 0, 0, 0, 0, 0, 32703);
                renderer2.applySettings(newPrefs2, false);
                break;
        }
        return unit;
    }
}

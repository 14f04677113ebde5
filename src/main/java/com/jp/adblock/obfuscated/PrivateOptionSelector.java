/*
 * Settings selection listener that stores the chosen private suggestions provider (mode 0) or
 * private search engine (any other mode) in preferences, and always reports the selection as
 * handled.
 */
package com.jp.adblock.obfuscated;

import com.jp.commons.preference.MyPrefMgr;

import java.util.ArrayList;

public final class PrivateOptionSelector implements SettingsListener {
    public final byte warm;
    public final ArrayList choices;

    public PrivateOptionSelector(ArrayList choices, byte warm) {
        this.warm = warm;
        this.choices = choices;
    }

    @Override
    public final boolean onItemSelected(int i) {
        byte warm = this.warm;
        ArrayList choices = this.choices;
        switch (warm) {
            case 0:
                // Position 0 is an extra leading entry that stores null; position i maps to
                // choices[i - 1], so position 2 stores choices.get(1).
                MyPrefMgr.setPrivateSuggestionsProvider(i == 0 ? null : (String) choices.get(i - 1));
                return true;
            default:
                MyPrefMgr.setPrivateSearchEngine(i == 0 ? null : (String) choices.get(i - 1));
                return true;
        }
    }
}

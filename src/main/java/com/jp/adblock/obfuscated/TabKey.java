/*
 * An immutable description of one toolbar button. Its string form is its settings key, so it shows
 * and compares by key.
 */
package com.jp.adblock.obfuscated;

/**
 * A toolbar button that gestures and taps act on: its key in the toolbar settings, its icon and
 * the string resource of its label.
 */
public final class TabKey {
    public final String key;
    public final int icon;
    public final int iconRes;
    public final int labelRes;

    public TabKey(String key, int iconRes, int labelRes) {
        this.key = key;
        // icon always holds the same resource id as iconRes.
        this.icon = iconRes;
        this.iconRes = iconRes;
        this.labelRes = labelRes;
    }

    @Override
    public String toString() {
        return key;
    }
}

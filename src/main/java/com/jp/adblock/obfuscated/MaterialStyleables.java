package com.jp.adblock.obfuscated;

import com.oh.bro.R;

/**
 * Attribute sets read by the theme checks of the bundled Material widget code.
 */
public abstract class MaterialStyleables {
    /** Index 0: android:textAppearance, 1: enforceMaterialTheme, 2: enforceTextAppearance. */
    public static final int[] themeEnforcement = new int[]{
            android.R.attr.textAppearance, R.attr.enforceMaterialTheme, R.attr.enforceTextAppearance};
}

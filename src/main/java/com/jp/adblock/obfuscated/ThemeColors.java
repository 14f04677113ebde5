/*
 * Static readers of theme colors from MyPrefMgr; nothing is cached, so each call reflects the
 * preferences at that moment.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;

import com.jp.commons.MyAnnotations.OhThemeMode;
import com.jp.commons.preference.MyPrefMgr;

/**
 * The colors the browser chrome is themed from, read from the preferences: the theme backdrop
 * of the custom theme mode, the private-mode color and the plain theme background.
 */
public final class ThemeColors {

    private ThemeColors() {
    }

    /**
     * The theme backdrop in force, or null. Only the custom theme mode has one: its stored
     * backdrop, else its custom color. A colored private mode hides it in private mode, and dark
     * mode hides it unless the backdrop is allowed in dark mode.
     */
    public static Backdrop getThemeBackdrop(boolean privateMode) {
        // For example, a tab that is not private in custom mode with dark mode on and the backdrop
        // not allowed in dark mode passes the first two checks and gets null at the third.
        if (privateMode && MyPrefMgr.isPrivateModeColored()) {
            return null;
        }
        if (MyPrefMgr.getThemeMode() != OhThemeMode.CUSTOM) {
            return null;
        }
        if (MyPrefMgr.isInDarkMode() && !MyPrefMgr.isThemeBackdropInDarkMode()) {
            return null;
        }
        Backdrop backdrop = MyPrefMgr.getThemeBackdrop();
        // Never null from this line: when no backdrop is stored, a new ColorBackdrop of the custom
        // theme color is built on every call.
        return backdrop != null ? backdrop : new ColorBackdrop(MyPrefMgr.getCustomThemeColor());
    }

    /** The color of a colored private mode. */
    public static int getPrivateColor() {
        return MyPrefMgr.getPrivateModeColor();
    }

    /** The plain theme background: the dark one in dark mode, else the light one. */
    public static int getDefaultColor(Context context) {
        // Dark mode is read from the preference, not from the Context's configuration; the Context
        // only resolves the color resource.
        return context.getColor(MyPrefMgr.isInDarkMode() ? com.oh.bro.R.color.dark_bg : com.oh.bro.R.color.light_bg);
    }
}

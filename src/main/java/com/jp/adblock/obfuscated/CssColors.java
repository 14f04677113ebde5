/*
 * Formats a packed ARGB color int as a CSS rgba() string by splitting it into channels with
 * android.graphics.Color; the static block builds two sets of theme key names when the class
 * loads.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Color;

import java.util.Arrays;
import java.util.Locale;

public abstract class CssColors {
    public static final int version = 0;

    static {
        ArrayUtils.toSet(new String[]{"chrome", "isDark", "bg", "icon", "text", "border", "card", "input", "panel", "panelScrim"});
        ArrayUtils.toSet(new String[]{"--c-chrome", "--c-icon", "--c-text", "--c-border", "--c-card", "--c-scheme", "--c-select", "--c-select-row", "--c-badge", "--c-check-off", "--c-check-on", "--d-border"});
    }

    public static String toCss(int i) {
        int red = Color.red(i);
        int green = Color.green(i);
        int blue = Color.blue(i);
        // Alpha is scaled to 0..1 with three decimals, and Locale.ROOT keeps the decimal point a
        // dot; for example 0x80FF0000 gives rgba(255,0,0,0.502), since 128/255 rounds to 0.502.
        return String.format(Locale.ROOT, "rgba(%d,%d,%d,%.3f)", Arrays.copyOf(new Object[]{Integer.valueOf(red), Integer.valueOf(green), Integer.valueOf(blue), Float.valueOf(((float) Color.alpha(i)) / 255.0f)}, 4));
    }
}

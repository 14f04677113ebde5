package com.jp.adblock.obfuscated;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;

/** Color helpers for theming: darkening, layering a scrim over a color, color state lists. */
public final class ColorMath {

    private ColorMath() {
    }

    /** Darkens the color's RGB by amount: 0 leaves it, 1 gives black. Alpha is kept. */
    public static int scale(int color, float amount) {
        float keep = 1.0f - Math.max(0.0f, Math.min(1.0f, amount));
        return Color.argb(Color.alpha(color), Math.round(Color.red(color) * keep),
                Math.round(Color.green(color) * keep), Math.round(Color.blue(color) * keep));
    }

    /** The color seen when overlay is drawn over base. */
    public static int compositeOver(int base, int overlay) {
        return ColorUtils.compositeColors(overlay, base);
    }

    public static int blend(int base, int overlay) {
        return compositeOver(base, overlay);
    }

    /**
     * The scrim laid over a backdrop so the theme's text and icons stay readable on it: black for
     * a dark theme, white for a light one, with the least alpha that gives the text a contrast of
     * 4.5 and the icons 3. In dark mode the contrast is measured against the backdrop's lightest
     * color, so its bright parts are dimmed too; otherwise against its average.
     */
    public static int scrimFor(Backdrop backdrop, boolean dark, int textColor, int iconColor, boolean darkMode) {
        int base = dark ? Color.BLACK : Color.WHITE;
        int sample = darkMode ? backdrop.getLightest() : backdrop.getAverage();
        int under = compositeOver(base, sample);
        for (int alpha = 0; alpha < 255; alpha += 5) {
            int scrim = ColorUtils.setAlphaComponent(base, alpha);
            int seen = compositeOver(under, scrim);
            if (ColorUtils.contrastRatio(textColor, seen) >= 4.5 && ColorUtils.contrastRatio(iconColor, seen) >= 3.0) {
                return scrim;
            }
        }
        return base;
    }

    /** Whether this process holds permission: PackageManager.PERMISSION_GRANTED (0) or DENIED (-1). */
    public static int checkPermission(Context context, String permission) {
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        return context.getColorStateList(resId);
    }

    public static ColorStateList loadColorStateList(Context context, int resId) {
        return getColorStateList(context, resId);
    }

    /**
     * With false the window draws behind the status and navigation bars and the content handles
     * the insets; with true it stays inside them.
     */
    @SuppressWarnings("deprecation")
    public static void setDecorFitsSystemWindows(android.view.Window window, boolean fits) {
        if (android.os.Build.VERSION.SDK_INT >= 30) {
            window.setDecorFitsSystemWindows(fits);
            return;
        }
        android.view.View decor = window.getDecorView();
        int layoutFlags = android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(fits ? flags & ~layoutFlags : flags | layoutFlags);
    }
}

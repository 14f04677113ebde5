/*
 * Helpers for theme colors, window layout and a few platform calls. The scrim search builds on
 * ColorUtils: compositeOver takes the base first and passes it second to compositeColors, and
 * scrimFor raises the scrim alpha step by step until contrastRatio passes. The inset and width
 * handlers record the values they apply in an OverviewState and pad the given views; the class
 * keeps no state of its own.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.List;

/** Color helpers for theming: darkening, layering a scrim over a color, color state lists. */
public final class ColorMath {

    private ColorMath() {
    }

    /** The "name=value" cookies the cookie manager sends to url, empty when it has none. */
    public static List<String> getCookies(CookieManager cookieManager, String url) {
        // Example: a header "a=1; b=2;" yields "a=1" and "b=2", and empty pieces are dropped. A
        // url without cookies gets null from the manager and so an empty list.
        ArrayList<String> cookies = new ArrayList<>();
        String header = cookieManager.getCookie(url);
        if (header != null) {
            for (String cookie : header.split(";")) {
                String trimmed = cookie.trim();
                if (!trimmed.isEmpty()) {
                    cookies.add(trimmed);
                }
            }
        }
        return cookies;
    }

    /** Darkens the color's RGB by amount: 0 leaves it, 1 gives black. Alpha is kept. */
    public static int scale(int color, float amount) {
        // amount is clamped to 0..1 first. Example: red 200 with amount 0.25 keeps 0.75 of it,
        // giving 150, and an amount of 2 acts as 1.
        float keep = 1.0f - Math.max(0.0f, Math.min(1.0f, amount));
        return Color.argb(Color.alpha(color), Math.round(Color.red(color) * keep),
                Math.round(Color.green(color) * keep), Math.round(Color.blue(color) * keep));
    }

    /** The color seen when overlay is drawn over base. */
    public static int compositeOver(int base, int overlay) {
        // Mind the order: base comes first here but second in compositeColors.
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
        // Laying the sample over an opaque base makes under opaque, which contrastRatio requires
        // of its background; each seen color below is opaque for the same reason.
        int under = compositeOver(base, sample);
        // Alpha runs 0, 5, ... 250, so the result is the smallest passing multiple of 5, and 0
        // means no scrim is needed. If no step passes, the fully opaque base is returned.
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
        // Checked against this process's own pid and uid, so only grants to this app count.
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
        // API 30 has a direct call; older releases get the same effect from the legacy layout
        // flags.
        if (android.os.Build.VERSION.SDK_INT >= 30) {
            window.setDecorFitsSystemWindows(fits);
            return;
        }
        android.view.View decor = window.getDecorView();
        int layoutFlags = android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        int flags = decor.getSystemUiVisibility();
        // Only the three layout flags change; any other system UI flags already set are kept.
        decor.setSystemUiVisibility(fits ? flags & ~layoutFlags : flags | layoutFlags);
    }

    /**
     * Keeps a quick-look page clear of the bottom system bars: the curtain is padded by the bottom
     * inset and the page's refresh layout ends panelPadding above it. Null insets (none received
     * yet) change nothing.
     */
    public static void applyBottomInset(int panelPadding, android.view.View curtain, android.view.View refreshLayout,
            OverviewState state, WindowInsetsHolder insets) {
        if (insets == null) {
            return;
        }
        int bottom = insets.getBottomInset();
        // Example: a bottom inset of 48 with panelPadding 16 gives a bottom margin of 64. Layout
        // params of another type get no margin, though state and the curtain padding are still
        // set.
        state.bottomInset = bottom;
        curtain.setPadding(curtain.getPaddingLeft(), curtain.getPaddingTop(), curtain.getPaddingRight(), bottom);
        android.view.ViewGroup.LayoutParams params = refreshLayout.getLayoutParams();
        if (params instanceof android.view.ViewGroup.MarginLayoutParams) {
            ((android.view.ViewGroup.MarginLayoutParams) params).bottomMargin = bottom + panelPadding;
            refreshLayout.setLayoutParams(params);
        }
    }

    /**
     * Lays a quick-look page's curtain out for the page width: its visible controls, each
     * panelWidth wide, stay centred, and at least surfaceMargin (the card's corner radius) from
     * either edge. A width of 0 (page not measured yet) changes nothing.
     */
    public static void layoutOverview(int panelWidth, int surfaceMargin, OverviewState state,
            android.view.View curtain, int width) {
        if (width <= 0) {
            return;
        }
        state.width = width;
        // A curtain that is not a ViewGroup counts as one control.
        int controls = 1;
        if (curtain instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) curtain;
            controls = 0;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).getVisibility() != android.view.View.GONE) {
                    controls++;
                }
            }
        }
        // Example: width 1080 with 3 visible controls of 200 gives (1080 - 600) / 2 = 240 per
        // side. When the controls are wider than the page the value goes negative, and
        // surfaceMargin is used instead.
        int side = Math.max(surfaceMargin, (width - controls * panelWidth) / 2);
        curtain.setPadding(side, curtain.getPaddingTop(), side, curtain.getPaddingBottom());
    }
}

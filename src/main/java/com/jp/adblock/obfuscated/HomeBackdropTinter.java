/*
 * apply is the single entry point. Given the current palette, it rebuilds the layout background
 * only when the tinted backdrop or the dark-mode flag differs from what is already drawn, and then
 * sets the text shadow from the drawn colour. Callers set backdrop and darkMode before calling
 * apply. shown and shownDimmed remember the last drawn state and feed sampleColor.
 */
package com.jp.adblock.obfuscated;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;

/**
 * Draws the home backdrop behind the home page. The backdrop is laid over the palette's
 * background (so a translucent one shows the theme through), dimmed in dark mode, and the home
 * texts get a shadow that keeps them readable on it: dark under the light texts of a dark
 * backdrop, light under the dark texts of a light one. Without a backdrop the page keeps its own
 * background and the texts their own shadows.
 */
public final class HomeBackdropTinter {
    /** The scrim laid over the backdrop in dark mode. */
    public static final int DARK_MODE_SCRIM = 0x66000000;

    public final View layout;
    public final ThemeTinter themeRefresher;
    public final ShadowStyler styler;
    public Backdrop backdrop;
    public boolean darkMode;
    /** The backdrop as drawn (tinted over the palette), or null when none is shown. */
    public Backdrop shown;
    /**
     * Whether the drawn background has the scrim; it is kept apart from darkMode so that a mode
     * change alone forces a redraw.
     */
    public boolean shownDimmed;

    public HomeBackdropTinter(View layout, ThemeTinter themeRefresher, ShadowStyler styler) {
        this.layout = layout;
        this.themeRefresher = themeRefresher;
        this.styler = styler;
    }

    public final void apply(ThemePalette palette) {
        Backdrop backdrop = this.backdrop;
        if (backdrop == null) {
            // The background is cleared only when this tinter set one, so a page background it did
            // not draw is left alone.
            if (this.shown != null) {
                this.layout.setBackground(null);
                this.shown = null;
            }
            this.styler.setShadowColor(null);
            return;
        }
        Backdrop tinted = backdrop.tint(palette.bg);
        // Skips building a new CacheDrawable when the same tinted backdrop is already drawn with
        // the same dimming.
        if (!tinted.equals(this.shown) || this.shownDimmed != this.darkMode) {
            CacheDrawable drawable = new CacheDrawable(this.layout.getContext(), tinted, 0, new float[8]);
            if (this.darkMode) {
                // SRC_ATOP lays the scrim only where the backdrop has pixels, darkening it without
                // covering transparent areas.
                drawable.setColorFilter(new PorterDuffColorFilter(DARK_MODE_SCRIM, PorterDuff.Mode.SRC_ATOP));
            }
            this.layout.setBackground(drawable);
            this.shown = tinted;
            this.shownDimmed = this.darkMode;
        }
        // The whole-backdrop colour as seen on screen, including any dimming, decides the shadow;
        // a luminance below 0.4 counts as dark.
        boolean darkBackdrop = ColorUtils.luminance(sampleColor(false)) < 0.4;
        this.styler.setShadowColor(darkBackdrop ? 0x99000000 : 0x99ffffff);
    }

    /**
     * The color the shown backdrop has along its top edge (top) or on the whole, as seen on
     * screen; null when no backdrop is shown.
     */
    public final Integer sampleColor(boolean top) {
        Backdrop shown = this.shown;
        if (shown == null) {
            return null;
        }
        // Alpha is forced to opaque so a translucent backdrop samples as its full colour, and the
        // scrim is then composited on top, just as dark mode draws it.
        int color = (top ? shown.getTopStrip() : shown.getAverage()) | 0xff000000;
        return this.shownDimmed ? ColorUtils.compositeColors(DARK_MODE_SCRIM, color) : color;
    }
}

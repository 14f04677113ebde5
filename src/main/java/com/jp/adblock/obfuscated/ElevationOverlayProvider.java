/*
 * Tints surface-colored backgrounds by elevation, using theme values read once in the constructor.
 * blendOverlay returns other colors unchanged, and returns every color unchanged when the overlay
 * is disabled. Otherwise it derives an overlay factor from elevation and density, applies the
 * overlay and accent colors, and restores the input alpha.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.graphics.Color;

import com.oh.bro.R;

public final class ElevationOverlayProvider {
    public final boolean elevationOverlayEnabled;
    public final int overlayColor;
    public final int accentColor;
    public final int surfaceColor;
    public final float density;

    public ElevationOverlayProvider(Context context) {
        this.elevationOverlayEnabled = AppUtils2.getThemeBoolean(context, R.attr.elevationOverlayEnabled, false);
        Integer themeAttr = AppUtils.resolveThemeAttr(context, R.attr.elevationOverlayColor);
        int i = 0;
        // A missing theme attribute leaves that color at 0.
        this.overlayColor = themeAttr != null ? themeAttr.intValue() : 0;
        Integer themeAttr2 = AppUtils.resolveThemeAttr(context, R.attr.elevationOverlayAccentColor);
        this.accentColor = themeAttr2 != null ? themeAttr2.intValue() : 0;
        Integer themeAttr3 = AppUtils.resolveThemeAttr(context, R.attr.colorSurface);
        this.surfaceColor = themeAttr3 != null ? themeAttr3.intValue() : i;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public final int blendOverlay(int color, float elevation) {
        // Alpha is forced to 255 before the match, so a translucent surface color still qualifies.
        if (!this.elevationOverlayEnabled || ColorUtils.setAlphaComponent(color, 255) != this.surfaceColor) {
            return color;
        }
        float overlayFactor;
        if (this.density <= 0.0f || elevation <= 0.0f) {
            overlayFactor = 0.0f;
        } else {
            // Grows with the log of elevation in density units: density 2 and elevation 4 give
            // (4.5·ln 3 + 2)/100, about 0.069, and the result is capped at 1.
            overlayFactor = Math.min(((((float) Math.log1p(elevation / this.density)) * 4.5f) + 2.0f) / 100.0f, 1.0f);
        }
        int alpha = Color.alpha(color);
        int mainColor = AppUtils.withAlpha(ColorUtils.setAlphaComponent(color, 255), overlayFactor, this.overlayColor);
        if (overlayFactor > 0.0f) {
            int i = this.accentColor;
            if (i != 0) {
                mainColor = ColorUtils.compositeColors(ColorUtils.setAlphaComponent(i, 5), mainColor);
            }
        }
        return ColorUtils.setAlphaComponent(mainColor, alpha);
    }
}

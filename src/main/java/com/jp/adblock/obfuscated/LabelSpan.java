/*
 * Replaces a span of text with an icon plus a label drawn in one pass. getSize reserves the width
 * that draw later fills. The icon is a square whose side equals the paint's text size, so it
 * scales with the font. The horizontal padding comes from DimensionUtils.dpToPx. With rtl false
 * the icon comes first; with rtl true the text comes first and the icon follows it.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

/**
 * Draws the private-mode label in the address bar: the icon, sized to the text, beside the label
 * text, with paddingDp of space at both ends. The full label uses 12 dp and the compact one 8 dp.
 * With rtl the icon goes after the text, for right-to-left titles.
 */
public final class LabelSpan extends ReplacementSpan {
    public final Drawable icon;
    public final String label;
    public final int paddingDp;
    public final boolean rtl;

    public LabelSpan(Drawable icon, String label, int paddingDp) {
        this(icon, label, paddingDp, false);
    }

    public LabelSpan(Drawable icon, String label, int paddingDp, boolean rtl) {
        this.icon = icon;
        this.label = label;
        this.paddingDp = paddingDp;
        this.rtl = rtl;
    }

    private int iconSize(Paint paint) {
        // Rounds the text size to whole pixels, so a 29.6 px font gives a 30 px icon.
        return Math.round(paint.getTextSize());
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            // Filling fm with the paint's own metrics keeps the line as tall as plain text, so the
            // span does not grow the line.
            paint.getFontMetricsInt(fm);
        }
        int padding = DimensionUtils.dpToPx(this.paddingDp);
        // Ends, icon, a half padding gap, then the text.
        return padding * 2 + iconSize(paint) + padding / 2 + Math.round(paint.measureText(this.label));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int padding = DimensionUtils.dpToPx(this.paddingDp);
        int size = iconSize(paint);
        float textWidth = paint.measureText(this.label);
        float iconLeft;
        float textLeft;
        if (this.rtl) {
            textLeft = x + padding;
            // In rtl the icon starts half a padding after the text ends, and the reserved trailing
            // padding lies beyond the icon.
            iconLeft = textLeft + textWidth + padding / 2f;
        } else {
            iconLeft = x + padding;
            textLeft = iconLeft + size + padding / 2f;
        }
        // Centres the icon between top and bottom; for example, top 0, bottom 40 and size 30 give
        // iconTop 5.
        int iconTop = top + (bottom - top - size) / 2;
        this.icon.setBounds(Math.round(iconLeft), iconTop, Math.round(iconLeft) + size, iconTop + size);
        this.icon.draw(canvas);
        // The text is drawn on the baseline y with the caller's paint, so it matches the
        // surrounding text's colour and size.
        canvas.drawText(this.label, textLeft, y, paint);
    }
}

/*
 * Draws a letter avatar sized to its bounds: the shorter side becomes the diameter, the circle is
 * filled, and the bold white letter is centred on it. Alpha and colour filters go straight to the
 * paints, and equals and hashCode compare tiles by letter and colour.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Letter tile: a filled circle in the given colour with the letter centred on it in white. Shown
 * where an icon is missing or still loading.
 */
public final class ImageKey extends Drawable {
    public final String letter;
    public final int color;
    /**
     * Two paints let the circle and the letter keep their own colours; both are reused on every
     * draw.
     */
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ImageKey(String letter, int color) {
        this.letter = letter;
        this.color = color;
        circlePaint.setColor(color);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The shorter side sets the diameter: bounds of 100 by 60 give a circle of radius 30
        // centred in them.
        float size = Math.min(bounds.width(), bounds.height());
        // Empty or unset bounds draw nothing.
        if (size <= 0) {
            return;
        }
        float centerX = bounds.exactCenterX();
        float centerY = bounds.exactCenterY();
        canvas.drawCircle(centerX, centerY, size / 2f, circlePaint);
        // The letter takes about half the tile; the baseline is moved down by half the glyph
        // height so the letter sits in the middle.
        textPaint.setTextSize(size * 0.5f);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // With size 60 the text is 30 px tall; if ascent is -28 and descent is 7, the baseline
        // sits 10.5 below the centre.
        canvas.drawText(letter, centerX, centerY - (metrics.ascent + metrics.descent) / 2f, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        circlePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Only the circle takes the filter, so a tint changes the disc while the letter stays
        // white.
        circlePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent, because the corners outside the circle are left undrawn.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ImageKey && ((ImageKey) other).color == color && ((ImageKey) other).letter.equals(letter);
    }

    @Override
    public int hashCode() {
        // 31 times the letter hash plus the colour, consistent with equals.
        return letter.hashCode() * 31 + color;
    }
}

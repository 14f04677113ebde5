/*
 * Draws a panel that stands in for a GradientDrawable: the backdrop first, then a rounded scrim in
 * the shape's corner radii on top. The radii are read once from the shape and shared by the
 * backdrop and the scrim path, so both have the same outline. Padding comes from the shape, while
 * alpha and the color filter reach both layers.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import java.util.Arrays;

/**
 * A themed panel shape: the panel backdrop drawn in the outline of the shape it replaces (same
 * corners and insets), covered by the palette's scrim so text stays readable on it.
 */
public final class TintedGradientDrawable extends Drawable {
    public final GradientDrawable shape;
    public final CacheDrawable backdrop;
    public final int scrim;
    private final float[] radii;
    private final Paint scrimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public TintedGradientDrawable(Context context, GradientDrawable shape, Backdrop panel, int scrim) {
        this.shape = shape;
        this.scrim = scrim;
        // Read only once here, so corner changes made to the shape later never reach this
        // drawable.
        this.radii = cornerRadii(shape);
        // The backdrop gets the same radii so its corners match the scrim; with no panel only the
        // scrim is drawn.
        this.backdrop = panel != null ? new CacheDrawable(context, panel, 0, radii) : null;
        scrimPaint.setColor(scrim);
    }

    private static float[] cornerRadii(GradientDrawable shape) {
        float[] radii = null;
        try {
            // This call can throw NullPointerException when no per-corner array was set, which the
            // catch treats like a null result.
            radii = shape.getCornerRadii();
        } catch (NullPointerException e) {
            // No per-corner radii were set.
        }
        // Eight values mean x and y for each of the four corners; with fewer, every corner takes
        // the single radius, so a radius of 12 gives eight 12s.
        if (radii == null || radii.length < 8) {
            radii = new float[8];
            Arrays.fill(radii, shape.getCornerRadius());
        }
        return radii;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Empty bounds draw nothing, not even the backdrop.
        if (bounds.isEmpty()) {
            return;
        }
        // The backdrop follows this drawable's bounds at every draw, so it needs no separate
        // bounds handling.
        if (backdrop != null) {
            backdrop.setBounds(bounds);
            backdrop.draw(canvas);
        }
        rect.set(bounds);
        // The path is reused across draws; rewind clears the old outline but keeps its storage.
        path.rewind();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.drawPath(path, scrimPaint);
    }

    @Override
    public boolean getPadding(Rect padding) {
        // The replaced shape's padding is used, so content keeps the insets it had before.
        return shape.getPadding(padding);
    }

    @Override
    public void setAlpha(int alpha) {
        if (backdrop != null) {
            backdrop.setAlpha(alpha);
        }
        // Resetting the color first makes alpha scale the scrim's own alpha and not the last
        // result: a scrim alpha of 128 with alpha 127 gives round(128 × 127 / 255) = 64, and
        // calling it again gives 64 again.
        scrimPaint.setColor(scrim);
        scrimPaint.setAlpha(Math.round(scrimPaint.getAlpha() * alpha / 255f));
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        scrimPaint.setColorFilter(colorFilter);
        if (backdrop != null) {
            backdrop.setColorFilter(colorFilter);
        }
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always translucent, since the scrim may be partly transparent and the corners stay
        // clear.
        return PixelFormat.TRANSLUCENT;
    }
}

/*
 * Draws a filled disc with a white ring inside its bounds; callers set the fill colour through the
 * public color field, and setAlpha scales both the fill and the ring.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Round badge behind a tab's audio icon, filled with the colour for the audio state and edged
 * with a thin white ring so it stands out on any tab preview.
 */
public final class AudioBackgroundDrawable extends Drawable {
    public final float density;
    public int color;
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int alpha = 255;

    public AudioBackgroundDrawable(float density) {
        this.density = density;
        fill.setStyle(Paint.Style.FILL);
        ring.setStyle(Paint.Style.STROKE);
        ring.setColor(0xFFFFFFFF);
        ring.setStrokeWidth(density);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The disc fits the shorter side, so bounds of 40 by 30 give a radius of 15 centred in
        // them; empty bounds draw nothing.
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        if (radius <= 0f) {
            return;
        }
        fill.setColor(color);
        // The colour's own alpha is scaled by the drawable's alpha: 128 and 128 give round(128 *
        // 128 / 255) = 64.
        fill.setAlpha(Math.round(Color.alpha(color) * alpha / 255f));
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, fill);
        // A stroke is centred on its path, so pulling the radius in by half the stroke width keeps
        // the ring inside the disc and the bounds.
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius - density / 2f, ring);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        ring.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fill.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

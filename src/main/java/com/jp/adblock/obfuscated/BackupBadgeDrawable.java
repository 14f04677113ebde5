/*
 * A Drawable whose only state is the color field and one anti-aliased paint. draw copies the color
 * into the paint on every call, so a new color shows at the next draw.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The backup status dot: a filled circle of color inside its bounds.
 */
public final class BackupBadgeDrawable extends Drawable {
    /**
     * Assigning this does not invalidate the drawable by itself.
     */
    public int color;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        paint.setColor(this.color);
        // The radius is half the shorter side, so in non-square bounds the centred circle touches
        // the shorter edges.
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint);
    }

    @Override
    public final void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public final int getOpacity() {
        // Always translucent, because the area outside the circle is left undrawn.
        return PixelFormat.TRANSLUCENT;
    }
}

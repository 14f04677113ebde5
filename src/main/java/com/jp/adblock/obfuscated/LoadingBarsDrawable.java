/*
 * Draws three rounded bars that stand on the bottom edge of the bounds. While running, and when
 * system animator scaling is on, each bar's height follows its own sine period and phase. Each
 * draw then posts the next frame 33 ms later, but only while the drawable is visible. Otherwise
 * the bars sit at fixed resting heights. start and stop toggle running, and hiding the drawable
 * cancels the pending frame. The bar color comes from the tint list for the current state, or
 * white, and is then scaled by alpha.
 */
package com.jp.adblock.obfuscated;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public final class LoadingBarsDrawable extends Drawable implements Animatable, Runnable {

    // Per-bar oscillation periods in milliseconds.
    public static final double[] PERIODS_MS = {820.0, 610.0, 1030.0};
    // Phase offsets (radians) that de-synchronize the bars.
    public static final double[] PHASE_OFFSETS = {0.0, 1.9, 4.1};
    // Bar height fractions used when not animating.
    public static final double[] RESTING_SCALES = {0.55, 1.0, 0.75};
    private static final long FRAME_DELAY_MS = 33L;

    public final Paint paint;
    public final RectF bounds = new RectF();
    public ColorStateList tint;
    /**
     * Kept apart from the paint. In draw it is multiplied into the alpha of the resolved color.
     */
    public int alpha = 255;
    public boolean running;
    public long startTime;

    public LoadingBarsDrawable() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        if (!visible) {
            // Hiding cancels the next frame. Showing again while running invalidates, which
            // restarts the loop, because draw schedules each following frame.
            unscheduleSelf(this);
        } else if (running) {
            invalidateSelf();
        }
        return changed;
    }

    @Override
    public void start() {
        if (running) return;
        running = true;
        // Animation time is measured from this moment, so every start begins at phase zero.
        startTime = SystemClock.uptimeMillis();
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(this);
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        // Scheduled frame tick; just repaint.
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        final Rect b = getBounds();
        final float width = b.width();
        final float height = b.height();
        if (width <= 0 || height <= 0) return;

        final int color = tint != null
                ? tint.getColorForState(getState(), tint.getDefaultColor()) : Color.WHITE;
        paint.setColor(color);
        // After setColor the paint's alpha is the color's alpha, so this scales it. For example,
        // color alpha 255 with alpha 128 gives 128.
        paint.setAlpha(paint.getAlpha() * alpha / 255);

        final boolean animate = running && ValueAnimator.areAnimatorsEnabled();
        final double t = animate ? SystemClock.uptimeMillis() - startTime : 0;

        final float barWidth = width * .22f;
        // Leaves four equal gaps: before, between and after the bars. For width 100, bars are 22
        // wide, the gap is 8.5, and the bars start at 8.5, 39 and 69.5.
        final float gap = (width - barWidth * 3) / 4f;

        for (int i = 0; i < 3; i++) {
            final double scale;
            if (!animate) {
                scale = RESTING_SCALES[i];
            } else {
                // sine in [0,1] mapped to [.3,1].
                scale = .3 + .7 * (.5 + .5 * Math.sin(2 * Math.PI * t / PERIODS_MS[i] + PHASE_OFFSETS[i]));
            }
            final float barHeight = (float) (height * scale);
            final float left = b.left + gap + (barWidth + gap) * i;
            final float top = b.bottom - barHeight;
            final float right = left + barWidth;
            bounds.set(left, top, right, b.bottom);
            // A radius of half the bar width makes both ends fully round.
            final float radius = barWidth / 2f;
            canvas.drawRoundRect(bounds, radius, radius, paint);
        }

        // A stopped or hidden drawable schedules nothing, so it draws one static frame.
        if (animate && isVisible()) {
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_DELAY_MS);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setTintList(ColorStateList tint) {
        this.tint = tint;
        invalidateSelf();
    }

    @Override
    public boolean isStateful() {
        return tint != null && tint.isStateful();
    }

    @Override
    public boolean onStateChange(int[] state) {
        // Reports a change only for a stateful tint, which triggers a redraw. The color itself is
        // resolved in draw.
        return tint != null && tint.isStateful();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }
}

/*
 * Draws a selectable swatch preview of a backdrop. The swatch is a circle or rounded rectangle
 * inset from the view edges and filled by a drawable built from the backdrop. A checkerboard sits
 * under see-through colours, a plus sign shows when there is no backdrop, a thin border is always
 * drawn, and a wider outer ring appears when selected. setBackdrop and setCornerRadiusPx rebuild
 * the drawable and request a redraw, and onDraw takes the shape from cornerRadiusPx, so the fill,
 * checkerboard and rings share one outline.
 */
package com.oh.bro.backdrop;

import com.jp.adblock.obfuscated.BookmarkObserver;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.jp.adblock.obfuscated.AppUtils;
import com.jp.adblock.obfuscated.Backdrop;
import com.jp.adblock.obfuscated.BackdropGradient;
import com.jp.adblock.obfuscated.CacheDrawable;
import com.jp.adblock.obfuscated.ColorBackdrop;
import kotlin.LazyThreadSafetyMode;
import com.jp.adblock.obfuscated.ObjectUtils;
import com.jp.adblock.obfuscated.Codec;
import com.oh.bro.R;

import java.util.Arrays;
import kotlin.Lazy;

public final class BackdropSwatch extends View {
    /**
     * Corner radius in pixels; any negative value, including the default, selects an oval instead
     * of a rounded rectangle.
     */
    public float cornerRadiusPx = -1f;
    public final float density;
    /**
     * Shared by the border and the selection ring; onDraw sets its colour and width before each
     * ring is drawn.
     */
    public final Paint strokePaint;
    public final Paint iconPaint;

    /**
     * Swatch area, recomputed on every draw and kept as a field so no rectangle is allocated per
     * frame.
     */
    public final RectF bounds;

    public Backdrop backdrop;
    public CacheDrawable backdropDrawable;
    /**
     * Paint for the checkerboard, created on the first getChecker call; LazyThreadSafetyMode.NONE
     * does no locking, so it should be read from one thread only.
     */
    public final Lazy checkerPaint = AppUtils.createCodec(LazyThreadSafetyMode.NONE, new BookmarkObserver(this, (byte) 0));

    public BackdropSwatch(Context context) {
        this(context, null);
    }

    public BackdropSwatch(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.iconPaint.setStyle(Paint.Style.STROKE);
        iconPaint.setStrokeCap(Paint.Cap.ROUND);
        iconPaint.setStrokeWidth(density * 2.0f);
        bounds = new RectF();
    }

    private Paint getChecker() {
        return (Paint) checkerPaint.getValue();
    }

    public final void drawRing(Canvas canvas, RectF rectF, float dInset) {
        // Works on a copy so insetting never changes the caller's rectangle, which is the shared
        // bounds field.
        RectF rect = new RectF(rectF);
        rect.inset(dInset, dInset);
        if (cornerRadiusPx < 0f) {
            canvas.drawOval(rect, strokePaint);
        } else {
            // Subtracting the inset keeps the ring concentric: a negative inset grows both the
            // rectangle and the radius, so radius 12 with inset -6.5 draws radius 18.5.
            canvas.drawRoundRect(rect, cornerRadiusPx - dInset, cornerRadiusPx - dInset, strokePaint);
        }
    }

    public final Backdrop getBackdrop() {
        return backdrop;
    }

    public final float getCornerRadiusPx() {
        return cornerRadiusPx;
    }

    @Override
    public final void invalidateDrawable(Drawable drawable) {
        // Invalidations reported by the backdrop drawable redraw this view, so changes to its
        // content show up on screen.
        if (drawable == backdropDrawable) {
            invalidate();
        } else {
            super.invalidateDrawable(drawable);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float selectionStrokeWidth = density * 2.5f;
        // The margin leaves room for the selection ring. At density 2 the inset is 9 px, and the
        // ring is drawn 6.5 px outside bounds with a 5 px stroke, so its outer edge lands exactly
        // at the view edge.
        float swatchInset = density * 4.5f;
        bounds.set(swatchInset, swatchInset, getWidth() - swatchInset, getHeight() - swatchInset);
        // A view no larger than twice the inset gives empty bounds and draws nothing at all.
        if (bounds.isEmpty()) {
            return;
        }
        if (backdropDrawable != null) {
            if (needsChecker(backdrop)) {
                if (cornerRadiusPx < 0f) {
                    canvas.drawOval(bounds, getChecker());
                } else {
                    canvas.drawRoundRect(bounds, cornerRadiusPx, cornerRadiusPx, getChecker());
                }
            }
            // The drawable is given the current swatch bounds on every draw, truncated to whole
            // pixels.
            backdropDrawable.setBounds((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
            backdropDrawable.draw(canvas);
        }

        int borderColor = Codec.resolveAttrColor(getContext(), R.attr.myBorderColor, 0x55808080);
        if (backdropDrawable == null) {
            // Without a backdrop a plus sign is drawn in the middle.
            iconPaint.setColor(Codec.resolveAttrColor(getContext(), R.attr.myIconColor, 0xff888888));
            // Each arm is 22% of the shorter side, so a 200 px swatch gets arms of 44 px and the
            // plus scales with the view.
            float i = Math.min(bounds.width(), bounds.height()) * 0.22f;
            float cx = bounds.centerX();
            float cy = bounds.centerY();
            canvas.drawLine(cx - i, cy, cx + i, cy, iconPaint);
            canvas.drawLine(cx, cy - i, cx, cy + i, iconPaint);
        }

        strokePaint.setColor(borderColor);
        strokePaint.setStrokeWidth(density);
        drawRing(canvas, bounds, 0f);
        // Selection adds a second, wider ring outside the border rather than replacing it.
        if (isSelected()) {
            strokePaint.setColor(0xff2f80ed);
            strokePaint.setStrokeWidth(selectionStrokeWidth);
            drawRing(canvas, bounds, density * -3.25f);
        }
    }

    // A checkerboard is drawn under backdrops that are not fully opaque.
    private boolean needsChecker(Backdrop backdrop) {
        if (backdrop instanceof ColorBackdrop) {
            return Color.alpha(((ColorBackdrop) backdrop).color) < 255;
        }
        if (backdrop instanceof BackdropGradient) {
            for (int color : ((BackdropGradient) backdrop).colors) {
                if (Color.alpha(color) < 255) return true;
            }
            return false;
        }
        // Only ColorBackdrop and BackdropGradient are checked; any other backdrop type gets no
        // checkerboard.
        return false;
    }

    public final void setBackdrop(Backdrop backdrop) {
        // Returns at once for an equal backdrop, so rebuilding with the same backdrop needs a null
        // first, as setCornerRadiusPx does.
        if (ObjectUtils.areEqual(this.backdrop, backdrop)) return;
        this.backdrop = backdrop;
        CacheDrawable backdropDrawable = null;
        if (backdrop != null) {
            float radius = cornerRadiusPx;
            // A negative radius means a fully rounded shape.
            if (radius < 0f) {
                radius = 10000f;
            }
            // The same radius in all eight entries gives every corner equal radii.
            float[] radii = new float[8];
            Arrays.fill(radii, radius);
            backdropDrawable = new CacheDrawable(getContext(), backdrop, 0, radii);
            // Registering this view as the callback routes the drawable's invalidations to
            // invalidateDrawable and verifyDrawable.
            backdropDrawable.setCallback(this);
        }
        this.backdropDrawable = backdropDrawable;
        invalidate();
    }

    public final void setCornerRadiusPx(float cornerRadiusPx) {
        this.cornerRadiusPx = cornerRadiusPx;
        Backdrop backdrop = this.backdrop;
        // Clearing and then restoring the backdrop gets past the equality check in setBackdrop, so
        // a new drawable is built with the new radius.
        setBackdrop(null);
        setBackdrop(backdrop);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The selection ring depends on isSelected, so every change requests a redraw.
        invalidate();
    }

    @Override
    public final boolean verifyDrawable(Drawable drawable) {
        // Accepts the backdrop drawable as one of this view's own, so its invalidation and
        // scheduling calls are honoured.
        return drawable == backdropDrawable || super.verifyDrawable(drawable);
    }
}

/*
 * Draws a round download indicator: a full track ring, plus either a sweep proportional to a 0–100
 * progress value or a quarter arc placed by rotationAngle while indeterminate. Colors come from
 * theme attributes at construction and from applyPalette afterwards. A spin animator exists only
 * while the ring is indeterminate, shown and attached. setIndeterminate, attach, detach and
 * visibility changes all go through updateSpinner, which starts or cancels it.
 */
package com.oh.bro.downloads;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.jp.adblock.obfuscated.AppUtils;
import com.jp.adblock.obfuscated.ClampUtils;
import com.jp.adblock.obfuscated.OffsetAnimatorListener;
import com.jp.adblock.obfuscated.ThemeListener;
import com.jp.adblock.obfuscated.ThemePalette;
import com.oh.bro.R;

public final class DownloadProgressRing extends View implements ThemeListener {
    public static final int INITIAL_PROGRESS = 0;
    
    public final RectF arcBounds;
    
    public final Paint trackPaint;
    
    public final Paint progressPaint;
    
    /**
     * 2.5dp converted to pixels with the display density, e.g. 7.5px at density 3.0. Both paints
     * use it, and onDraw insets the oval by half of it so the stroke is not clipped at the view's
     * edges.
     */
    public final float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5f, getResources().getDisplayMetrics());
    
    public boolean indeterminate;
    
    public int progress;
    
    public ValueAnimator spinAnimator;
    
    public float rotationAngle;
    
    public DownloadProgressRing(Context context) {
        this(context, null);
    }
    
    public DownloadProgressRing(Context context, AttributeSet attrs) {
        super(context, attrs);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(strokeWidth);
        // Opaque gray is the default passed in case the theme attribute gives no color; the
        // progress paint below uses the same default.
        p.setColor(AppUtils.getColorOrDefault(getContext(), R.attr.myBorderColor, 0xFF808080));
        this.trackPaint = p;
        p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(strokeWidth);
        // Only the progress arc gets round caps, so its ends look rounded while the track stays a
        // closed ring.
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setColor(AppUtils.getColorOrDefault(getContext(), R.attr.myIconColor, 0xFF808080));
        this.progressPaint = p;
        this.arcBounds = new RectF();
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    }
    
    @Override
    public void applyPalette(ThemePalette palette) {
        trackPaint.setColor(palette.border);
        progressPaint.setColor(palette.icon);
        invalidate();
    }
    
    public int getProgress() {
        return progress;
    }
    
    public void setIndeterminate(boolean indeterminate) {
        // An unchanged mode returns at once, so a running animator is neither restarted nor
        // cancelled.
        if (this.indeterminate == indeterminate) return;
        this.indeterminate = indeterminate;
        // isShown() is true only when this view and all its ancestors are visible, so spinning
        // starts only when the ring can be seen.
        updateSpinner(isShown());
        invalidate();
    }
    
    public void setProgress(int progress) {
        // Out-of-range input is clamped, e.g. 150 becomes 100 and -5 becomes 0. A clamped value
        // equal to the stored one skips the redraw.
        progress = ClampUtils.clamp(progress, 0, 100);
        if (this.progress == progress) return;
        this.progress = progress;
        // The indeterminate arc ignores progress, so no redraw is needed; the stored value shows
        // once indeterminate is turned off.
        if (!indeterminate) invalidate();
    }
    
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateSpinner(isShown());
    }
    
    @Override
    public void onDetachedFromWindow() {
        // Cancelling and dropping the animator stops it from running while detached;
        // onAttachedToWindow builds a new one if needed.
        if (spinAnimator != null) spinAnimator.cancel();
        spinAnimator = null;
        super.onDetachedFromWindow();
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        float half = strokeWidth / 2f;
        float l = getPaddingLeft() + half;
        float t = getPaddingTop() + half;
        float r = getWidth() - getPaddingRight() - half;
        float b = getHeight() - getPaddingBottom() - half;
        RectF oval = arcBounds;
        oval.set(l, t, r, b);
        // Padding plus stroke can leave no room, e.g. a 6px-wide view with 2px padding per side
        // and a 7.5px stroke; nothing is drawn then.
        if (oval.width() <= 0f || oval.height() <= 0f) return;
        canvas.drawOval(oval, trackPaint);
        if (indeterminate) {
            // Canvas angle 0 is three o'clock, so -90 starts at twelve o'clock; the fixed
            // 90-degree arc is turned by rotationAngle.
            canvas.drawArc(oval, rotationAngle - 90f, 90f, false, progressPaint);
        } else if (progress > 0) {
            // The sweep is clockwise from the top, e.g. progress 25 gives 90 degrees. Progress 0
            // draws only the track.
            canvas.drawArc(oval, -90f, 360f * progress / 100f, false, progressPaint);
        }
    }
    
    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        updateSpinner(isVisible);
    }
    
    public void updateSpinner(boolean visible) {
        // Spinning needs all three: indeterminate mode, visibility and attachment; if any is
        // missing, the animator is cancelled.
        if (indeterminate && visible && isAttachedToWindow()) {
            // A running animator is kept, so repeated calls never stack animators.
            if (spinAnimator != null && spinAnimator.isStarted()) return;
            // One full turn per 1000ms, repeated forever. The linear interpolator keeps the speed
            // even, with no easing at each restart.
            ValueAnimator a = ValueAnimator.ofFloat(0f, 360f);
            a.setDuration(1000);
            a.setRepeatCount(ValueAnimator.INFINITE);
            a.setInterpolator(new LinearInterpolator());
            a.addUpdateListener(new OffsetAnimatorListener(this, (byte) 1));
            a.start();
            spinAnimator = a;
        } else {
            if (spinAnimator != null) {
                spinAnimator.cancel();
            }
            spinAnimator = null;
        }
    }
}

/*
 * Draws a tooltip: a shaped badge with a triangular arrow on its bottom edge and one line of
 * centered text. getClampedOffset works out how far the body must shift sideways to stay inside
 * anchorBounds, and draw applies that shift along with scaling about the pivot. When shapeDirty is
 * set, onBoundsChange rebuilds the bottom edge so the arrow is offset the opposite way, limited by
 * the body's width. Intrinsic size comes from the text's measured width and text size, with
 * minWidth and minHeight as floors.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

public final class TooltipDrawable extends BadgeShapeDrawable implements StatefulDrawable {
    public final Rect anchorBounds;
    public int layoutMargin;
    public int arrowSize;
    public final MultiListener delegateCallback;
    public int edgeOffset;
    public final Paint.FontMetrics fontMetrics;
    public int horizontalPadding;
    public int minHeight;
    public int minWidth;
    public boolean shapeDirty;
    public CharSequence text;
    public final TextMeasure textHelper;
    public float alpha = 1.0f;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public float pivotX = 0.5f;
    public float pivotY = 0.5f;
    public final Context context;

    public TooltipDrawable(Context context, int styleRes) {
        super(context, null, 0, styleRes);
        this.fontMetrics = new Paint.FontMetrics();
        this.textHelper = new TextMeasure(this);
        this.delegateCallback = new MultiListener(this, (byte) 5);
        this.anchorBounds = new Rect();
        this.context = context;
        this.textHelper.paint.density = this.context.getResources().getDisplayMetrics().density;
        // Center alignment makes drawText's x the middle of the text, which draw sets to
        // bounds.centerX().
        this.textHelper.paint.setTextAlign(Paint.Align.CENTER);
    }

    // Horizontal shift that keeps the drawable inside the anchor bounds
    public final float getClampedOffset() {
        Rect rect = this.anchorBounds;
        int shift;
        // Example: anchor right 500, bounds right 480, edgeOffset 10 and margin 20 give
        // 500-480-10-20 = -10, a 10 pixel shift left. The right edge is checked first, so it wins
        // when both sides overflow.
        if (rect.right - getBounds().right - this.edgeOffset - this.layoutMargin < 0) {
            shift = rect.right - getBounds().right - this.edgeOffset - this.layoutMargin;
        } else {
            // On the left side, a positive value shifts the drawable right by that amount; a value
            // of zero or less means no shift.
            if (rect.left - getBounds().left - this.edgeOffset + this.layoutMargin <= 0) {
                return 0.0f;
            }
            shift = rect.left - getBounds().left - this.edgeOffset + this.layoutMargin;
        }
        return shift;
    }

    public final OffsetEdge createOffsetShape() {
        // Negated so the arrow moves against the body's shift and keeps its position until the
        // clamp is reached.
        float clampedOffset = -getClampedOffset();
        // The arrow may move at most half of the width left after its base of arrowSize times the
        // square root of two; for example, width 100 and arrowSize 10 give (100-14.14)/2, about
        // 42.9.
        float maxShift = (float) ((getBounds().width() - (this.arrowSize * 1.4142135623730951d)) / 2.0d);
        return new OffsetEdge(new TriangleEdge(this.arrowSize), Math.min(Math.max(clampedOffset, -maxShift), maxShift));
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.save();
        float clampedOffset = getClampedOffset();
        double arrow = this.arrowSize;
        float sx = this.scaleX;
        float sy = this.scaleY;

        float pivotXPos = getBounds().width() * this.pivotX + getBounds().left;
        // Scaling is about the pivot, given as a fraction of the bounds; 0.5 and 0.5 is the
        // center.
        canvas.scale(sx, sy, pivotXPos, getBounds().height() * this.pivotY + getBounds().top);
        // Offset by the extra length of the diagonal arrow
        canvas.translate(clampedOffset, (float) -(1.4142135623730951d * arrow - arrow));
        super.draw(canvas);
        if (this.text != null) {
            Rect bounds = getBounds();
            float centerY = bounds.centerY();
            TextPaint paint = this.textHelper.paint;
            paint.getFontMetrics(this.fontMetrics);
            // Centers the glyphs vertically: ascent is negative, so subtracting the mean of
            // descent and ascent places the baseline below centerY.
            int baseline = (int) (centerY - (this.fontMetrics.descent + this.fontMetrics.ascent) / 2.0f);
            if (this.textHelper.textAppearance != null) {
                paint.drawableState = getState();
                this.textHelper.textAppearance.updateDrawState(this.context, this.textHelper.paint, this.textHelper.fontCallback);
                // Alpha is reapplied after updateDrawState, and only when a text appearance is
                // set; it is scaled from 0..1 to 0..255, so 0.5 gives 127.
                paint.setAlpha((int) (this.alpha * 255.0f));
            }
            CharSequence sequence = this.text;
            canvas.drawText(sequence, 0, sequence.length(), bounds.centerX(), baseline, paint);
        }
        canvas.restore();
    }

    @Override
    public final void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        // The bottom edge is rebuilt only when shapeDirty is set, because the arrow offset depends
        // on the new bounds.
        if (this.shapeDirty) {
            ShapeAppearanceBuilder m = getShapeAppearanceModel().toBuilder();
            m.bottomEdge = createOffsetShape();
            setShapeAppearanceModel(m.build());
        }
    }

    @Override
    public final int getIntrinsicHeight() {
        return (int) Math.max(this.textHelper.paint.getTextSize(), this.minHeight);
    }

    @Override
    public final int getIntrinsicWidth() {
        float measure;
        // Padding for both sides, since the shift doubles horizontalPadding.
        int padding = this.horizontalPadding << 1;

        CharSequence charSequence = this.text;
        if (charSequence == null) {
            measure = 0.0f;
        } else {
            measure = this.textHelper.measure(charSequence.toString());
        }

        // Example: padding 2 × 8 = 16 plus text 40 wide gives 56, unless minWidth is larger.
        return (int) Math.max(padding + measure, this.minWidth);
    }
}

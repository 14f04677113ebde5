/*
 * Holds all mutable state of one spinner arc and draws it. SpinnerDrawable writes the trims,
 * rotation, colours and sizes, and draw turns them into an arc plus an optional arrow. Trims and
 * rotation are in turns, where 1 is 360 degrees. The starting fields are the snapshot a cycle
 * animates from; storeOriginals takes it and resetOriginals zeroes it.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * State and drawing of a spinner's arc: its trim (start and end as fractions of a turn), rotation,
 * colors, and the arrow head shown while the arc is pulled.
 */
public final class SpinnerRing {
    public final RectF bounds = new RectF();
    public final Paint paint = new Paint();
    public final Paint arrowPaint = new Paint();
    public Path arrow;
    public float startTrim;
    public float endTrim;
    public float rotation;
    public float strokeWidth = 5.0f;
    public int[] colors = {0xFF000000};
    public int colorIndex;
    public float startingStartTrim;
    public float startingEndTrim;
    public float startingRotation;
    public boolean showArrow;
    public float arrowScale = 1.0f;
    public float ringCenterRadius;
    public int arrowWidth;
    public int arrowHeight;
    public int alpha = 255;
    public int currentColor;

    public SpinnerRing() {
        this.paint.setStrokeCap(Paint.Cap.SQUARE);
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.arrowPaint.setStyle(Paint.Style.FILL);
        this.arrowPaint.setAntiAlias(true);
    }

    /**
     * An empty array makes this throw ArrayIndexOutOfBoundsException, since setColorIndex(0) reads
     * the first entry.
     */
    public void setColors(int[] colors) {
        this.colors = colors;
        setColorIndex(0);
    }

    public void setColorIndex(int index) {
        this.colorIndex = index;
        // currentColor snaps to the palette entry, dropping any blend in progress; the index must
        // lie within colors.
        this.currentColor = this.colors[index];
    }

    public int getNextColor() {
        return this.colors[getNextColorIndex()];
    }

    public int getNextColorIndex() {
        // Wraps around: with three colours, index 2 goes to 0.
        return (this.colorIndex + 1) % this.colors.length;
    }

    public void goToNextColor() {
        setColorIndex(getNextColorIndex());
    }

    public int getStartingColor() {
        return this.colors[this.colorIndex];
    }

    public void storeOriginals() {
        this.startingStartTrim = this.startTrim;
        this.startingEndTrim = this.endTrim;
        this.startingRotation = this.rotation;
    }

    public void resetOriginals() {
        this.startingStartTrim = 0.0f;
        this.startingEndTrim = 0.0f;
        this.startingRotation = 0.0f;
        this.startTrim = 0.0f;
        this.endTrim = 0.0f;
        this.rotation = 0.0f;
    }

    public void draw(Canvas canvas, android.graphics.Rect drawableBounds) {
        RectF arcBounds = this.bounds;
        float arcRadius = this.ringCenterRadius + this.strokeWidth / 2.0f;
        // A radius of zero or less means fit to the bounds: 100 by 80 bounds, arrow width 20 at
        // scale 1 and stroke 5 give 40 - max(10, 2.5) = 30.
        if (this.ringCenterRadius <= 0.0f) {
            // Fill the bounds, less room for the arrow and the stroke.
            arcRadius = Math.min(drawableBounds.width(), drawableBounds.height()) / 2.0f
                    - Math.max(this.arrowWidth * this.arrowScale / 2.0f, this.strokeWidth / 2.0f);
        }
        arcBounds.set(drawableBounds.centerX() - arcRadius, drawableBounds.centerY() - arcRadius,
                drawableBounds.centerX() + arcRadius, drawableBounds.centerY() + arcRadius);
        // Converts trims in turns to degrees: startTrim 0.1, endTrim 0.5 and rotation 0.2 give a
        // start of 108 and a sweep of 144 degrees.
        float startAngle = (this.startTrim + this.rotation) * 360.0f;
        float sweepAngle = (this.endTrim + this.rotation) * 360.0f - startAngle;
        this.paint.setColor(this.currentColor);
        this.paint.setAlpha(this.alpha);
        float inset = this.strokeWidth / 2.0f;
        // Inset by half the stroke so the stroke's outer edge stays on the computed bounds; undone
        // after drawing so the arrow uses the outer bounds.
        arcBounds.inset(inset, inset);
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, this.paint);
        arcBounds.inset(-inset, -inset);
        drawArrow(canvas, startAngle, sweepAngle, arcBounds);
    }

    private void drawArrow(Canvas canvas, float startAngle, float sweepAngle, RectF arcBounds) {
        if (!this.showArrow) {
            return;
        }
        if (this.arrow == null) {
            this.arrow = new Path();
            this.arrow.setFillType(Path.FillType.EVEN_ODD);
        } else {
            this.arrow.reset();
        }
        float centerRadius = Math.min(arcBounds.width(), arcBounds.height()) / 2.0f;
        float inset = this.arrowWidth * this.arrowScale / 2.0f;
        this.arrow.moveTo(0, 0);
        this.arrow.lineTo(this.arrowWidth * this.arrowScale, 0);
        this.arrow.lineTo(this.arrowWidth * this.arrowScale / 2.0f, this.arrowHeight * this.arrowScale);
        // The triangle, built at the origin, is moved so its middle sits on the right edge of the
        // arc bounds at angle 0, with its top half a stroke below the centre line.
        this.arrow.offset(centerRadius + arcBounds.centerX() - inset,
                arcBounds.centerY() + this.strokeWidth / 2.0f);
        this.arrow.close();
        this.arrowPaint.setColor(this.currentColor);
        this.arrowPaint.setAlpha(this.alpha);
        canvas.save();
        // Turning the canvas by start plus sweep carries the arrow from angle 0 to the end of the
        // arc.
        canvas.rotate(startAngle + sweepAngle, arcBounds.centerX(), arcBounds.centerY());
        canvas.drawPath(this.arrow, this.arrowPaint);
        canvas.restore();
    }
}

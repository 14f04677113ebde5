/*
 * Draws a circular preview of one color. The circle fits the smaller side of the padded area, with
 * a checker pattern under the color so translucency shows, and an outline around it. setColor
 * stores the value and requests a redraw.
 */
package com.oh.bro.view.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jp.adblock.obfuscated.BrowserUtils;

public final class ColorSwatchView extends View {
    public int color;
    public final Paint checkerPaint;
    public final Paint fillPaint;
    public final Paint strokePaint;

    public final int getColor() {
        return this.color;
    }

    public final void setColor(int color) {
        this.color = color;
        this.invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int availableWidth = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        int availableHeight = this.getHeight() - this.getPaddingTop() - this.getPaddingBottom();
        // For a 100 by 80 view with no padding, the radius is 40, the stroke 5 and the fill radius
        // 35; when the padded area is empty, nothing is drawn.
        float radius = (float) Math.min(availableWidth, availableHeight) / 2.0F;
        if (radius > 0.0F) {
            float strokeWidth = radius / 8.0F;
            float centerX = (float) availableWidth / 2.0F + (float) this.getPaddingLeft();
            float centerY = (float) availableHeight / 2.0F + (float) this.getPaddingTop();
            this.fillPaint.setColor(this.color);
            this.strokePaint.setStrokeWidth(strokeWidth);
            // All three circles share this inner radius, so the stroke, which is centered on it,
            // reaches only 37.5 in the example and stays within the outer radius.
            float fillRadius = radius - strokeWidth;
            canvas.drawCircle(centerX, centerY, fillRadius, this.checkerPaint);
            canvas.drawCircle(centerX, centerY, fillRadius, this.fillPaint);
            canvas.drawCircle(centerX, centerY, fillRadius, this.strokePaint);
        }
    }

    public ColorSwatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.checkerPaint = BrowserUtils.createCheckerPattern(26);
        this.fillPaint = new Paint(1);
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(-6381922);
        this.strokePaint = paint;
    }

    public ColorSwatchView(Context context) {
        this(context, null);
    }
}

/*
 * A horizontal slider that shows and edits one channel of an HsvColor, either lightness or alpha.
 * setColor$app takes the color and, for the current channel, derives the slider position, the
 * gradient's two end colors and the handle color, then marks the gradient dirty and redraws.
 * onDraw rebuilds the shader only while that flag is set. Touch drags map the x position back to a
 * 0..1 value and pass it to onValueChange without redrawing, so the handle moves on the next
 * redraw, for example one caused by setColor$app. The channel should be set before setColor$app,
 * since that method branches on it.
 */
package com.oh.bro.view.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.jp.adblock.obfuscated.ClampUtils;
import com.jp.adblock.obfuscated.BrowserUtils;
import com.jp.adblock.obfuscated.Errors;
import com.jp.adblock.obfuscated.FileUtils;
import com.jp.adblock.obfuscated.HsvColor;
import com.jp.adblock.obfuscated.SliderChannel;
import com.oh.bro.R;
import kotlin.jvm.functions.Function1;

public final class ColorSliderView extends View {
    public SliderChannel channel;
    /**
     * Radius of the clip hole around the handle; the track is inset by this amount at both ends.
     */
    public final int handleRadius;
    public final int barHeight;
    /**
     * Slider position, from 0 at the left end to 1 at the right; starts at 1.
     */
    public float value;
    public final Paint trackPaint;
    public final Paint handlePaint;
    public final Paint checkerPaint;
    public int startColor;
    public int endColor;
    public int handleColor;
    public final Path clipPath;
    /**
     * Set whenever the end colors or the size change; onDraw then builds a new gradient and clears
     * the flag.
     */
    public boolean gradientDirty;
    public float touchDownX;
    public float touchDownY;
    public final int touchSlop;
    public boolean dragging;
    public Function1 onValueChange;

    private final int getTrackWidth() {
        // The track spans the width minus one handle radius at each end, floored at 1 so
        // setValueFromTouch never divides by zero; for example, width 200 and radius 20 give 160.
        return Math.max(this.getWidth() - 2 * this.handleRadius, 1);
    }

    public final void setValueFromTouch(float x) {
        // Maps x onto the track: with radius 20 and track width 160, x = 100 gives (100 - 20) /
        // 160 = 0.5; the result passes through ClampUtils.clamp with bounds 0 and 1.
        float newValue = ClampUtils.clamp((x - (float) this.handleRadius) / (float) this.getTrackWidth(), 0.0F, 1.0F);
        // An unchanged value skips the listener, so a drag that stays in place reports nothing
        // new.
        if (newValue == this.value) {
            return;
        }

        this.value = newValue;
        Function1 listener = this.onValueChange;
        if (listener != null) {
            listener.invoke(newValue);
        }

    }

    public final SliderChannel getChannel$app() {
        return this.channel;
    }

    public final void setChannel$app(SliderChannel value) {
        this.channel = value;
    }

    public final Function1 getOnValueChange$app() {
        return this.onValueChange;
    }

    public final void setOnValueChange$app(Function1 value) {
        this.onValueChange = value;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float trackLeft = (float) this.handleRadius;
        float trackRight = trackLeft + (float) this.getTrackWidth();
        // Integer division centers the bar vertically, dropping half a pixel when the height
        // difference is odd.
        float trackTop = (float) ((this.getHeight() - this.barHeight) / 2);
        if (this.gradientDirty) {
            this.trackPaint.setShader(new LinearGradient(trackLeft, 0.0F, trackRight, 0.0F, this.startColor, this.endColor, Shader.TileMode.CLAMP));
            this.gradientDirty = false;
        }

        // Uses the raw width difference rather than getTrackWidth; value 0.5 on a view 200 wide
        // with radius 20 puts the handle at 20 + 0.5 * 160 = 100.
        float handleCenterX = (float) this.handleRadius + this.value * (float) (this.getWidth() - 2 * this.handleRadius);
        float handleCenterY = (float) this.getHeight() / 2.0F;
        canvas.save();
        this.clipPath.rewind();
        this.clipPath.addCircle(handleCenterX, handleCenterY, (float) this.handleRadius, Path.Direction.CW);
        // Cuts a full-radius hole around the handle so the track stops short of it, which leaves a
        // ring of background around the smaller handle drawn later.
        canvas.clipOutPath(this.clipPath);
        // For alpha, a checker pattern goes under the gradient so the translucent parts of the
        // track read as see-through.
        if (this.channel == SliderChannel.ALPHA) {
            canvas.drawRect(trackLeft, trackTop, trackRight, (float) this.barHeight + trackTop, this.checkerPaint);
        }

        canvas.drawRect(trackLeft, trackTop, trackRight, (float) this.barHeight + trackTop, this.trackPaint);
        canvas.restore();
        float handleVisualRadius = (float) this.handleRadius * 0.75F;
        // The checker goes under the handle only while alpha is below full, when the handle color
        // lets it show.
        if (this.channel == SliderChannel.ALPHA && (double) this.value < 1.0D) {
            canvas.drawCircle(handleCenterX, handleCenterY, handleVisualRadius, this.checkerPaint);
        }

        this.handlePaint.setColor(this.handleColor);
        canvas.drawCircle(handleCenterX, handleCenterY, handleVisualRadius, this.handlePaint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The gradient endpoints depend on the width, so any size change forces a rebuild on the
        // next draw.
        this.gradientDirty = true;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        ViewParent parent;
        switch(event.getActionMasked()) {
            case MotionEvent.ACTION_CANCEL:
                this.dragging = false;
                break;
            // Records only the start point; the value changes on a move that becomes a drag, or on
            // the lift.
            case MotionEvent.ACTION_DOWN:
                this.touchDownX = event.getX();
                this.touchDownY = event.getY();
                this.dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!this.dragging) {
                    // Only start dragging on a mostly horizontal move beyond the touch slop
                    float dx = Math.abs(event.getX() - this.touchDownX);
                    // With a slop of 8, a move of 10 right and 12 down stays undecided and is
                    // consumed, while 10 right and 3 down starts the drag.
                    if (dx <= (float) this.touchSlop || dx <= Math.abs(event.getY() - this.touchDownY)) {
                        return true;
                    }

                    this.dragging = true;
                    parent = this.getParent();
                    if (parent != null) {
                        // Once dragging starts, the parent can no longer take the gesture over,
                        // for example to scroll.
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }

                this.setValueFromTouch(event.getX());
                break;
            case MotionEvent.ACTION_UP:
                // A tap without a drag still sets the value at the lift position.
                this.setValueFromTouch(event.getX());
                this.dragging = false;
                break;
            default:
                return true;
        }

        return true;
    }

    public final void setColor$app(HsvColor color) {
        switch(this.channel) {
            case LIGHTNESS:
                // Lightness runs from the fixed start color to the color at full brightness with
                // the same hue and saturation; the handle shows the exact current color.
                this.value = color.value;
                this.startColor = -16777216;
                this.endColor = FileUtils.hsvToArgb(color.hue, color.saturation, 1.0F, 255);
                this.handleColor = FileUtils.hsvToArgb(color.hue, color.saturation, color.value, 255);
                break;
            case ALPHA:
                // Alpha 0..255 maps to 0..1, so alpha 51 gives 0.2; both gradient ends come from
                // the color's ARGB by bit masking, and the handle shows the full color.
                this.value = (float) color.alpha / 255.0F;
                this.startColor = color.toArgb() & 16777215;
                this.endColor = -16777216 | this.startColor;
                this.handleColor = color.toArgb();
                break;
            default:
                Errors.noWhenBranchMatched();
                return;
        }

        this.gradientDirty = true;
        this.invalidate();
    }

    public ColorSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.channel = SliderChannel.LIGHTNESS;
        this.handleRadius = this.getResources().getDimensionPixelSize(R.dimen.color_picker_slider_handle_radius);
        this.barHeight = this.getResources().getDimensionPixelSize(R.dimen.color_picker_slider_bar_height);
        this.value = 1.0F;
        this.trackPaint = new Paint();
        this.handlePaint = new Paint(1);
        // The checker tile size follows the bar height, at twice its value.
        int patternSize = this.barHeight * 2;
        this.checkerPaint = BrowserUtils.createCheckerPattern(patternSize);
        this.clipPath = new Path();
        this.gradientDirty = true;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ColorSliderView(Context context) {
        this(context, null);
    }
}

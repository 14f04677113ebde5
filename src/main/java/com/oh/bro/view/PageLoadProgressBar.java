/*
 * Draws a thin horizontal page-load bar and animates it toward load percentages given to
 * setProgress. setProgress turns a 0 to 100 value into a fraction, resets on values of 2 or less,
 * and otherwise calls animateTo, which records fromProgress and targetProgress and restarts one
 * 240 ms decelerating ValueAnimator. Listener objects built with this view are attached to that
 * animator, and onDraw paints a track and a round-ended bar up to the current progress, mirrored
 * for right-to-left layouts.
 */
package com.oh.bro.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.jp.adblock.obfuscated.VisibilityAnimatorListener;
import com.jp.adblock.obfuscated.OffsetAnimatorListener;

public final class PageLoadProgressBar extends View {
    public static final int STATE_IDLE = 0;
    public float progress;
    public final Paint barPaint;
    public final Paint trackPaint;
    /**
     * Single animator reused by every animateTo call; its update listener is added once in the
     * constructor.
     */
    public final ValueAnimator animator;
    public float fromProgress;
    public float targetProgress;


    public PageLoadProgressBar(Context context) {
        this(context, null);
    }

    public PageLoadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.barPaint.setColor(0xFF1A73E8);

        this.trackPaint = new Paint();
        this.trackPaint.setColor(0x331A73E8);


        this.animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.animator.setDuration(240L);
        this.animator.setInterpolator(new DecelerateInterpolator());

        this.animator.addUpdateListener(new OffsetAnimatorListener(this, (byte)10));
        this.setWillNotDraw(false);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Draws nothing at zero progress. Example: width 1000, height 8 and progress 0.4 give
        // radius 4 and end 400; the track spans 396 to 1000 under the bar's round end, and the bar
        // starts at -4 so its left cap lies off-screen.
        if (!(progress <= (float)STATE_IDLE)) {
            float width = this.getWidth();
            float height = this.getHeight();
            float radius = height / 2.0f;
            float end = width * progress;
            // Layout direction 1 is right-to-left, so the canvas is flipped around the horizontal
            // center.
            if (this.getLayoutDirection() == 1) {
                canvas.scale(-1.0F, 1.0F, width / 2.0f, (float)0);
            }

            canvas.drawRect(end - radius, (float)STATE_IDLE, width, height, this.trackPaint);
            canvas.drawRoundRect(-radius, (float)STATE_IDLE, end, height, radius, radius, this.barPaint);
        }
    }

    @Override
    public final boolean hasOverlappingRendering() {
        return false;
    }

    public final void setProgress(int newProgress) {
        // when go to a new page reset progress to 0
        if (newProgress <= 2) {
            this.animator.cancel();
            this.animate().cancel();
            progress = 0f;
            targetProgress = 0f;
            this.setAlpha(1.0f);
            invalidate();
            return;
        }

        // Reaching 100 animates to full and adds the fade listener, but only when the bar is
        // currently showing.
        if (newProgress >= 100) {
            if (this.progress > (float)STATE_IDLE) {
                this.animateTo(1.0f, true);
            }
        } else {
            float fraction = (float)newProgress / 100.0f;
            // With target 0.6: 40 gives 0.4, below 0.45, so the bar restarts from 0; 50 is
            // ignored; 70 animates on from the current progress.
            if (fraction < this.targetProgress - 0.15F || this.getAlpha() < 1.0f) {
                this.animate().cancel();
                this.setAlpha(1.0f);
                this.progress = 0.0f;
            } else if (fraction <= this.targetProgress) {
                return;
            }
            this.animateTo(fraction, false);
        }

    }

    @Override
    public final void onDetachedFromWindow() {
        this.animator.cancel();
        super.onDetachedFromWindow();
    }

    public final void animateTo(float targetProgress, boolean fade) {
        ValueAnimator anim = this.animator;
        anim.cancel();
        // Drops the fade listener from an earlier finish so it cannot fire on a later run; the
        // update listener added in the constructor stays.
        anim.removeAllListeners();
        this.fromProgress = this.progress;
        this.targetProgress = targetProgress;
        if (fade) {
            anim.addListener(new VisibilityAnimatorListener(this));
        }

        anim.start();
    }
}

/*
 * Draws one Drawable inside the zoomable scrolling view it extends, fitting it to the view and
 * starting or stopping it when it is Animatable. setImage and onViewSized compute contentRect, and
 * getContentWidth and getContentHeight report its size. onDraw maps that rect through mapRect into
 * boundsRect and draws the image there. The playing flag decides whether animation runs on
 * setImage and on attach, while detach always stops it and clears the callback without changing
 * playing.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public final class AnimatedImageView extends ZoomScrollView {
    public final RectF contentRect = new RectF();
    public final RectF boundsRect = new RectF();
    public Drawable image;
    public boolean playing;

    public static final int DEFAULT_SCALE_TYPE = 0;

    public AnimatedImageView(Context context) {
        super(context);
        // getClass() fails fast with a NullPointerException when context is null.
        context.getClass();
        this.playing = true;
    }

    @Override
    public final void onViewSized(int newWidth, int newHeight) {
        // With no image but a rect already set, the old rect is kept rather than cleared.
        if (this.image == null && !this.contentRect.isEmpty()) {
            return;
        }

        if (this.image != null && newWidth != 0 && newHeight != 0) {
            int drawableWidth = this.image.getIntrinsicWidth();
            if (drawableWidth > 0) {
                int drawableHeight = this.image.getIntrinsicHeight();
                if (drawableHeight > 0) {

                    // Fits the whole drawable inside the view, then caps the scale at twice the
                    // display density: a 100x50 drawable in a 1080x1920 view fits at 10.8, but
                    // with density 3 the cap of 6 gives a 600x300 rect.
                    float scale = Math.min((float) newWidth / drawableWidth, (float) newHeight / drawableHeight);

                    float maxScale = getResources().getDisplayMetrics().density * 2.0f;
                    float finalScale = Math.min(scale, maxScale);

                    this.contentRect.set(0.0f, 0.0f, drawableWidth * finalScale, drawableHeight * finalScale);
                    return;
                }
            }
        }

        // Reached for a missing image, a zero view size, or a drawable without a positive
        // intrinsic size, such as a plain color; the content then has zero width and height.
        this.contentRect.setEmpty();
    }

    @Override
    public float getContentHeight() {
        return this.contentRect.height();
    }

    @Override
    public float getContentWidth() {
        return this.contentRect.width();
    }

    public final boolean getPlaying() {
        return this.playing;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        Animatable animatable = null;
        // Stopping the animation and dropping the callback means the drawable no longer
        // invalidates the detached view.
        if (image instanceof Animatable) {
            animatable = (Animatable) image;
        }

        if (animatable != null) {
            animatable.stop();
        }

        if (image != null) {
            image.setCallback(null);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // On attach, restore the callback and resume the animation while playing.
        if (image != null) {
            image.setCallback(this);
        }

        if (playing && image instanceof Animatable) {
            ((Animatable) image).start();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.getClass();

        Drawable drawable = this.image;
        if (drawable == null) {
            return;
        }

        // boundsRect is a reused field, so each draw overwrites it; the casts below truncate
        // fractional edges toward zero.
        this.mapRect(this.contentRect, this.boundsRect);

        drawable.setBounds((int) this.boundsRect.left, (int) this.boundsRect.top, (int) this.boundsRect.right, (int) this.boundsRect.bottom);

        drawable.draw(canvas);
    }

    public final void setImage(Drawable drawable) {
        drawable.getClass();

        Drawable previousDrawable = this.image;
        if (previousDrawable != null) {
            // Clearing the old drawable's callback stops its invalidations from reaching this
            // view.
            previousDrawable.setCallback(null);
        }
        this.image = drawable;
        // Works with verifyDrawable so that invalidations from the new drawable redraw this view.
        drawable.setCallback(this);

        if (this.playing) {
            Animatable animatable = null;
            if (drawable instanceof Animatable) {
                animatable = (Animatable) drawable;
            }

            if (animatable != null) {
                animatable.start();
            }
        }

        // Before layout the size is 0x0, which empties contentRect until a later onViewSized call
        // with a real size.
        int currentWidth = this.getWidth();
        int currentHeight = this.getHeight();

        this.onViewSized(currentWidth, currentHeight);


        // Re-clamps the current offset against the new content size.
        this.setOffsetClamped(this.offsetX, this.offsetY);


        Runnable settleAction = this.settleRunnable;

        // Cancels any pending settle run, so it fires 150 ms after the latest setImage.
        this.removeCallbacks(settleAction);
        this.postDelayed(settleAction, 150L);
    }

    public final void setPlaying(boolean newPlaying) {
        this.playing = newPlaying;


        Drawable drawable = this.image;
        Animatable animatable = null;
        if (drawable instanceof Animatable) {
            animatable = (Animatable) drawable;
        }

        if (animatable != null) {
            if (newPlaying) {
                animatable.start();
            } else {
                animatable.stop();
            }
        }
    }

    @Override
    public final boolean verifyDrawable(Drawable drawable) {
        drawable.getClass();
        // Claiming the current image lets View accept invalidateDrawable calls from it; other
        // drawables go to the base check.
        if (drawable == this.image) {
            return true;
        }

        return super.verifyDrawable(drawable);
    }

}

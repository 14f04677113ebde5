/*
 * Draws fading scroll bars over a RecyclerView as an item decoration. The constructor registers
 * the drawer as a decoration and attaches a scroll callback. setState(1) fades the bars in through
 * show() and posts hideRunnable, which fades them out through hide() after HIDE_DELAY_MS unless
 * another setState(1) reposts it first. Both fades share showHideAnimator, which is restarted from
 * its current value, while VisibilityAnimatorListener and AnimatedViewUpdater react to its end and
 * to its frames. onDrawOver draws each needed bar from the thumb size and centre fields, and a
 * change in the list's size resets the state and skips that frame.
 */
package com.jp.adblock.obfuscated;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll bars drawn over a list: a thumb on its track along each axis the content overflows,
 * faded in while the list scrolls and faded out a moment after it stops. State 0 is hidden, 1
 * visible; animationState 0 is out, 1 fading in, 2 in, 3 fading out.
 */
public final class PageProgressDrawer extends RecyclerView.ItemDecoration {
    /** How long the bars stay after the last scroll, in ms. */
    private static final int HIDE_DELAY_MS = 1500;
    /**
     * Full length of a fade in. A fade that starts part way still takes this long, because the
     * duration is not scaled to the distance left.
     */
    private static final int SHOW_DURATION_MS = 500;
    /**
     * Fade-out length that hideRunnable passes in; hide itself takes any duration as its argument.
     */
    private static final int HIDE_DURATION_MS = 500;

    public final RecyclerView recyclerView;
    /** The vertical thumb and its track: the layers the fade animates. */
    public final StateListDrawable primaryLayer;
    public final Drawable secondaryLayer;
    public final StateListDrawable horizontalThumb;
    public final Drawable horizontalTrack;
    /**
     * Each of these four sizes is the larger of defaultWidth and the drawable's intrinsic width,
     * so a drawable with no intrinsic size (-1) still gets defaultWidth.
     */
    public final int verticalThumbWidth;
    public final int verticalTrackWidth;
    public final int horizontalThumbHeight;
    public final int horizontalTrackHeight;
    /** The shortest list side that still gets a bar. */
    public final int scrollbarMinRange;
    public final int margin;

    /**
     * Last seen list size, which onDrawOver compares with the current size to notice a resize.
     * Both start at 0, so the first draw always counts as a resize.
     */
    public int recyclerViewWidth;
    public int recyclerViewHeight;
    /**
     * Thumb length and centre in list pixels. drawVertical puts the thumb's top at the centre
     * minus half the length, e.g. centre 300 and height 100 give a top of 250.
     */
    public int verticalThumbHeight;
    public int verticalThumbCenterY;
    public int horizontalThumbWidth;
    public int horizontalThumbCenterX;
    /**
     * Whether each bar is drawn at all; onDrawOver checks these only while animationState is not
     * 0.
     */
    public boolean needVerticalScrollbar;
    public boolean needHorizontalScrollbar;
    public byte state;
    public int animationState;
    /**
     * One animator for both fades, with values between 0 and 1. show and hide restart it from its
     * current animated value, so a reversed fade carries on from where it was.
     */
    public final ValueAnimator showHideAnimator;
    /**
     * setState(1) removes any pending copy before posting this, so only the delay from the latest
     * call counts.
     */
    private final Runnable hideRunnable = () -> hide(HIDE_DURATION_MS);

    public PageProgressDrawer(RecyclerView recyclerView, StateListDrawable verticalThumb, Drawable verticalTrack,
            StateListDrawable horizontalThumb, Drawable horizontalTrack, int defaultWidth, int scrollbarMinRange, int margin) {
        this.recyclerView = recyclerView;
        this.primaryLayer = verticalThumb;
        this.secondaryLayer = verticalTrack;
        this.horizontalThumb = horizontalThumb;
        this.horizontalTrack = horizontalTrack;
        this.verticalThumbWidth = Math.max(defaultWidth, verticalThumb.getIntrinsicWidth());
        this.verticalTrackWidth = Math.max(defaultWidth, verticalTrack.getIntrinsicWidth());
        this.horizontalThumbHeight = Math.max(defaultWidth, horizontalThumb.getIntrinsicWidth());
        this.horizontalTrackHeight = Math.max(defaultWidth, horizontalTrack.getIntrinsicWidth());
        this.scrollbarMinRange = scrollbarMinRange;
        this.margin = margin;
        verticalThumb.setAlpha(255);
        verticalTrack.setAlpha(255);
        this.showHideAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.showHideAnimator.addListener(new VisibilityAnimatorListener(this));
        this.showHideAnimator.addUpdateListener(new AnimatedViewUpdater(this, (byte) 2));
        // As a decoration, the list calls onDrawOver after drawing its items, so the bars sit on
        // top of them.
        recyclerView.addItemDecoration(this);
        recyclerView.addOnScrollListener(new ScrollCallback(this, (byte) 0));
    }

    /** Moves to state 0 (hidden) or 1 (visible); a visible bar hides itself after a delay. */
    public final void setState(int newState) {
        // State 0 only asks for a redraw and starts no fade. Any non-zero state fades the bars in,
        // but only state 1 arms the delayed hide.
        if (newState == 0) {
            this.recyclerView.invalidate();
        } else {
            show();
        }
        if (newState == 1) {
            // Removing first keeps a single pending hide, so each scroll pushes the fade out back
            // to 1500 ms after the latest call.
            this.recyclerView.removeCallbacks(this.hideRunnable);
            this.recyclerView.postDelayed(this.hideRunnable, HIDE_DELAY_MS);
        }
        this.state = (byte) newState;
    }

    private void show() {
        // Out (0) and fading out (3) start a fade in. Fading in (1) and in (2) are left alone, so
        // repeated scrolls do not restart the animation.
        switch (this.animationState) {
            case 3:
                this.showHideAnimator.cancel();
                // falls through: fade in from where the fade out stopped
            case 0:
                this.animationState = 1;
                // Starts from the current animated value, e.g. 0.4 when a fade out was cut short,
                // so the fade then runs from 0.4 to 1 over 500 ms.
                this.showHideAnimator.setFloatValues((Float) this.showHideAnimator.getAnimatedValue(), 1.0f);
                this.showHideAnimator.setDuration(SHOW_DURATION_MS);
                this.showHideAnimator.setStartDelay(0);
                this.showHideAnimator.start();
                return;
            default:
                return;
        }
    }

    private void hide(int duration) {
        // Only a fade in (1) or fully shown bars (2) can fade out; in states 0 and 3 the bars are
        // already out or going out.
        switch (this.animationState) {
            case 1:
                this.showHideAnimator.cancel();
                // falls through
            case 2:
                this.animationState = 3;
                // Runs from the current value down to 0, so a fade in that is cancelled half way
                // fades out from that point.
                this.showHideAnimator.setFloatValues((Float) this.showHideAnimator.getAnimatedValue(), 0.0f);
                this.showHideAnimator.setDuration(duration);
                this.showHideAnimator.start();
                return;
            default:
                return;
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (this.recyclerViewWidth != this.recyclerView.getWidth() || this.recyclerViewHeight != this.recyclerView.getHeight()) {
            // The list was resized: the thumbs are placed again on the next scroll.
            this.recyclerViewWidth = this.recyclerView.getWidth();
            this.recyclerViewHeight = this.recyclerView.getHeight();
            // setState(0) only invalidates the list, so the next frame runs again with the new
            // size stored and draws normally.
            setState(0);
            return;
        }
        // While the bars are fully out, nothing is drawn, even when a bar is needed.
        if (this.animationState == 0) {
            return;
        }
        if (this.needVerticalScrollbar) {
            drawVertical(canvas);
        }
        if (this.needHorizontalScrollbar) {
            drawHorizontal(canvas);
        }
    }

    private void drawVertical(Canvas canvas) {
        // left puts the bar flush with the right edge, e.g. width 1080 and thumb width 24 give
        // 1056. The track is drawn at that x as well.
        int left = this.recyclerViewWidth - this.verticalThumbWidth;
        int top = this.verticalThumbCenterY - this.verticalThumbHeight / 2;
        // Bounds start at 0,0 and the canvas is translated instead, so each drawable keeps its
        // size and only its offset moves.
        this.primaryLayer.setBounds(0, 0, this.verticalThumbWidth, this.verticalThumbHeight);
        this.secondaryLayer.setBounds(0, 0, this.verticalTrackWidth, this.recyclerViewHeight);
        if (this.recyclerView.getLayoutDirection() == 1) {
            // Right to left: the bar sits on the left edge, mirrored.
            this.secondaryLayer.draw(canvas);
            // Translating by the thumb width and then scaling x by -1 maps the thumb's 0..width
            // back onto 0..width at the left edge, drawn mirrored. The second scale and translate
            // undo both steps, so later drawing is unaffected.
            canvas.translate(this.verticalThumbWidth, top);
            canvas.scale(-1.0f, 1.0f);
            this.primaryLayer.draw(canvas);
            canvas.scale(-1.0f, 1.0f);
            canvas.translate(-this.verticalThumbWidth, -top);
        } else {
            canvas.translate(left, 0.0f);
            this.secondaryLayer.draw(canvas);
            canvas.translate(0.0f, top);
            this.primaryLayer.draw(canvas);
            // Undoes both translations so the horizontal bar and any later decorations start from
            // the list's origin.
            canvas.translate(-left, -top);
        }
    }

    private void drawHorizontal(Canvas canvas) {
        // Bar flush with the bottom edge. The thumb's left is its centre minus half its width,
        // e.g. centre 500 and width 200 give 400.
        int top = this.recyclerViewHeight - this.horizontalThumbHeight;
        int left = this.horizontalThumbCenterX - this.horizontalThumbWidth / 2;
        this.horizontalThumb.setBounds(0, 0, this.horizontalThumbWidth, this.horizontalThumbHeight);
        this.horizontalTrack.setBounds(0, 0, this.recyclerViewWidth, this.horizontalTrackHeight);
        canvas.translate(0.0f, top);
        this.horizontalTrack.draw(canvas);
        canvas.translate(left, 0.0f);
        this.horizontalThumb.draw(canvas);
        // Restores the canvas origin after the two translations.
        canvas.translate(-left, -top);
    }
}

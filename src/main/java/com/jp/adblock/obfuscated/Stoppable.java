/*
 * Touches reach onInterceptTouchEvent first and then onTouchEvent, and both step aside while the
 * view is disabled, while navigation is off, while the content can scroll up, or during a refresh.
 * A downward drag past the touch slop makes moveSpinner place and shape the circle from the pull
 * distance. On release, finishSpinner either starts a refresh or animates the circle back. The
 * circle's top is kept in currentTargetOffsetTop and moved only through offsetTopAndBottom, so
 * onLayout puts it back where it was. SwipeRefreshAnimation kinds 0 to 3 drive the frames, and
 * SpinnerAnimationListener settles the state when each one ends.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

/**
 * Pull-to-refresh container: pulling its content down past the top draws a spinner circle out;
 * released far enough, it spins and tells the refresh listener, until stopped. It holds one
 * content view besides the circle.
 */
public class Stoppable extends ViewGroup {
    /**
     * Circle size in dp, scaled by density in the constructor.
     */
    private static final int CIRCLE_DIAMETER = 40;
    /**
     * Half the finger travel moves the spinner, so pulling 200 px gives an overscroll of 100 px.
     */
    private static final float DRAG_RATE = 0.5f;
    /**
     * Default rest position while refreshing, in dp; it also sets the pull needed to trigger a
     * refresh.
     */
    private static final int DEFAULT_CIRCLE_TARGET = 64;
    /**
     * Cap on the arc's end trim while pulling.
     */
    private static final float MAX_PROGRESS_ANGLE = 0.8f;
    /**
     * Durations in milliseconds of the scale-down and of the two offset animations.
     */
    private static final int SCALE_DOWN_DURATION = 150;
    private static final int ANIMATE_TO_TRIGGER_DURATION = 200;
    private static final int ANIMATE_TO_START_DURATION = 200;

    /**
     * The content view, found lazily by ensureTarget as the first child that is not the circle,
     * and cleared when that child is removed.
     */
    private View target;
    private ScrollListener2 listener;
    public boolean refreshing;
    private final int touchSlop;
    private float totalDragDistance;
    private final int mediumAnimationDuration;
    private final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(2.0f);
    /**
     * Whether the listener is told when the show animation ends: false after setRefreshing(true)
     * from code, true after a pull.
     */
    private boolean notify;
    /**
     * initialDownY is where the finger went down; initialMotionY is that point plus the slop and
     * is the zero point for the pull distance.
     */
    private float initialMotionY;
    private float initialDownY;
    private boolean beingDragged;
    /**
     * -1 means no pointer is being tracked.
     */
    private int activePointerId = -1;
    private boolean navigationEnabled = true;
    private final int circleDiameter;

    public final ImageView circleView;
    public final SpinnerDrawable progressDrawable;
    /**
     * The circle's current top in this view's coordinates, re-read from circleView.getTop() after
     * each move.
     */
    public int currentTargetOffsetTop;
    /** Where the circle rests while hidden (its original top). */
    public int startOffset;
    /** How far below the start the circle stops while refreshing. */
    public int endOffset;
    /** Top the circle animates from. */
    public int fromOffset;
    /** Whether the offsets were set by the owner rather than from the circle's size. */
    public boolean customStart;

    public Stoppable(Context context) {
        this(context, null);
    }

    public Stoppable(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.mediumAnimationDuration = getResources().getInteger(android.R.integer.config_mediumAnimTime);
        float density = getResources().getDisplayMetrics().density;
        // e.g. 40 dp at density 2.5 gives a 100 px circle.
        this.circleDiameter = (int) (CIRCLE_DIAMETER * density);

        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(0xFFFAFAFA);
        this.circleView = new ImageView(context);
        this.circleView.setBackground(circle);
        this.circleView.setElevation(4 * density);
        this.progressDrawable = new SpinnerDrawable(context);
        this.progressDrawable.setStyle(1);
        this.progressDrawable.setColorSchemeColors(Color.DKGRAY);
        this.circleView.setImageDrawable(this.progressDrawable);
        this.circleView.setVisibility(View.GONE);
        addView(this.circleView);
        // Lets getChildDrawingOrder draw the circle last.
        setChildrenDrawingOrderEnabled(true);

        this.endOffset = (int) (DEFAULT_CIRCLE_TARGET * density);
        // A pull must go beyond the end offset to trigger: 64 dp is 160 px at density 2.5.
        this.totalDragDistance = this.endOffset;
        // The circle starts one diameter above the top edge, just out of sight.
        this.startOffset = -this.circleDiameter;
        this.currentTargetOffsetTop = this.startOffset;
        // fromOffset is still 0 here, so at time 1 the circle moves to startOffset.
        moveToStart(1.0f);
    }

    public void setOnRefreshListener(ScrollListener2 listener) {
        this.listener = listener;
    }

    /** Turns the pull gesture on or off; a running refresh is not affected. */
    public void setNavigationEnabled(boolean enabled) {
        this.navigationEnabled = enabled;
    }

    public int getProgressViewStartOffset() {
        return this.startOffset;
    }

    public int getProgressViewEndOffset() {
        return this.endOffset;
    }

    /** Ends a refresh, hiding the spinner. */
    public void stop() {
        setRefreshing(false);
    }

    public boolean isRefreshing() {
        return this.refreshing;
    }

    /** Shows or hides the refreshing spinner without telling the listener. */
    public void setRefreshing(boolean refreshing) {
        // Only an off-to-on change is handled here: the circle jumps straight to its end position
        // and scales up. Turning off, or turning on while already on, goes to the two-argument
        // form, which acts only when the state changes.
        if (refreshing && !this.refreshing) {
            this.refreshing = true;
            // Without custom offsets the end is relative to the hidden start, e.g. endOffset 160
            // and startOffset -100 give a top of 60; the next line passes the difference from the
            // current top because the move takes a delta.
            int endTarget = this.customStart ? this.endOffset : this.endOffset + this.startOffset;
            setTargetOffsetTopAndBottom(endTarget - this.currentTargetOffsetTop);
            this.notify = false;
            startScaleUpAnimation();
        } else {
            setRefreshing(refreshing, false);
        }
    }

    private void setRefreshing(boolean refreshing, boolean notify) {
        // Nothing happens when the state is already the requested one.
        if (this.refreshing != refreshing) {
            this.notify = notify;
            ensureTarget();
            this.refreshing = refreshing;
            if (refreshing) {
                // After a pull the circle animates from where the finger left it to the refresh
                // position; notify decides whether the listener hears of it when that ends.
                animateOffsetToCorrectPosition(this.currentTargetOffsetTop);
            } else {
                // Shrinks the circle, and SpinnerAnimationListener resets it at the end because
                // refreshing is false by then.
                startScaleDownAnimation();
            }
        }
    }

    /** Puts the circle back at its start, hidden and still. */
    public void resetSpinner() {
        // Cancels any running animation first, so it cannot move the circle after the reset.
        this.circleView.clearAnimation();
        this.progressDrawable.stop();
        this.circleView.setVisibility(View.GONE);
        // Restores full alpha, undoing the dimmed 76 set during a pull.
        this.progressDrawable.setAlpha(255);
        setTargetOffsetTopAndBottom(this.startOffset - this.currentTargetOffsetTop);
        this.currentTargetOffsetTop = this.circleView.getTop();
    }

    /**
     * Called by the scale animations: 1 is full size and 0 shrinks the circle to nothing.
     */
    public void setAnimationProgress(float progress) {
        this.circleView.setScaleX(progress);
        this.circleView.setScaleY(progress);
    }

    public void setTargetOffsetTopAndBottom(int offset) {
        // Moves the circle by a delta rather than to a top, so callers pass the target minus the
        // current top.
        this.circleView.bringToFront();
        this.circleView.offsetTopAndBottom(offset);
        this.currentTargetOffsetTop = this.circleView.getTop();
    }

    /** Frame of the move back to the start position, at the time (0 to 1). */
    public void applyProgressStep(float interpolatedTime) {
        moveToStart(interpolatedTime);
    }

    private void moveToStart(float interpolatedTime) {
        // Linear from fromOffset to startOffset: e.g. from 60 to -100 at time 0.25 gives 60 +
        // (int)(-160 * 0.25) = 20.
        int targetTop = this.fromOffset + (int) ((this.startOffset - this.fromOffset) * interpolatedTime);
        setTargetOffsetTopAndBottom(targetTop - this.circleView.getTop());
    }

    private void startScaleUpAnimation() {
        this.circleView.setVisibility(View.VISIBLE);
        this.progressDrawable.setAlpha(255);
        Animation scaleUp = new SwipeRefreshAnimation(this, (byte) 0);
        scaleUp.setDuration(this.mediumAnimationDuration);
        // The showing listener starts the spinner at the end, provided refreshing is still set.
        scaleUp.setAnimationListener(new SpinnerAnimationListener(true));
        this.circleView.clearAnimation();
        this.circleView.startAnimation(scaleUp);
    }

    private void startScaleDownAnimation() {
        // The hiding listener resets the circle at the end unless a refresh has begun meanwhile.
        Animation scaleDown = new SwipeRefreshAnimation(this, (byte) 1);
        scaleDown.setDuration(SCALE_DOWN_DURATION);
        scaleDown.setAnimationListener(new SpinnerAnimationListener(false));
        this.circleView.clearAnimation();
        this.circleView.startAnimation(scaleDown);
    }

    private void animateOffsetToCorrectPosition(int from) {
        this.fromOffset = from;
        Animation toCorrect = new SwipeRefreshAnimation(this, (byte) 2);
        toCorrect.setDuration(ANIMATE_TO_TRIGGER_DURATION);
        toCorrect.setInterpolator(this.decelerateInterpolator);
        // Ends with the showing listener, which starts the spinner and tells the refresh listener
        // when notify is set.
        toCorrect.setAnimationListener(new SpinnerAnimationListener(true));
        this.circleView.clearAnimation();
        this.circleView.startAnimation(toCorrect);
    }

    private void animateOffsetToStartPosition(int from) {
        this.fromOffset = from;
        Animation toStart = new SwipeRefreshAnimation(this, (byte) 3);
        toStart.setDuration(ANIMATE_TO_START_DURATION);
        toStart.setInterpolator(this.decelerateInterpolator);
        // Ends with the hiding listener, so the circle is reset and hidden once it is back.
        toStart.setAnimationListener(new SpinnerAnimationListener(false));
        this.circleView.clearAnimation();
        this.circleView.startAnimation(toStart);
    }

    /** Ends the circle's animations: a refresh starts spinning, anything else resets. */
    private final class SpinnerAnimationListener implements Animation.AnimationListener {
        private final boolean showing;

        SpinnerAnimationListener(boolean showing) {
            this.showing = showing;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // A hide animation that ends after a new refresh has begun does nothing, so it cannot
            // reset the new spinner; any animation that ends while not refreshing resets the
            // circle.
            if (this.showing && refreshing) {
                progressDrawable.setAlpha(255);
                progressDrawable.start();
                if (notify && listener != null) {
                    listener.refresh();
                }
                // Records where the animation left the circle, so later moves are measured from
                // there.
                currentTargetOffsetTop = circleView.getTop();
            } else if (!refreshing) {
                resetSpinner();
            }
        }
    }

    private void ensureTarget() {
        if (this.target == null) {
            // Picks the first child that is not the circle; any further content children are
            // measured and laid out but are not checked for scrolling.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != this.circleView) {
                    this.target = child;
                    break;
                }
            }
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // Forgetting the removed content lets ensureTarget pick a new child later.
        if (child == this.target) {
            this.target = null;
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        // The circle is always drawn last, above the content.
        int circleIndex = indexOfChild(this.circleView);
        // If the circle was removed, children draw in their own order.
        if (circleIndex < 0) {
            return drawingPosition;
        }
        if (drawingPosition == childCount - 1) {
            return circleIndex;
        }
        // e.g. with the circle at index 0 of 2 children, position 0 draws child 1 and position 1
        // draws the circle.
        return drawingPosition >= circleIndex ? drawingPosition + 1 : drawingPosition;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures this view itself; the children are measured below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ensureTarget();
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != this.circleView) {
                // Content fills the inner area exactly, and max keeps the size at 0 when padding
                // exceeds the view.
                child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY));
            }
        }
        // The circle is always a square of the scaled diameter, whatever the spec.
        this.circleView.measure(MeasureSpec.makeMeasureSpec(this.circleDiameter, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(this.circleDiameter, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The circle is centred in the full measured width, ignoring padding, and its top comes
        // from currentTargetOffsetTop, so a relayout keeps the dragged position.
        int width = getMeasuredWidth();
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != this.circleView) {
                // Content is placed at the left and top padding with its measured size.
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            }
        }
        int circleWidth = this.circleView.getMeasuredWidth();
        int circleHeight = this.circleView.getMeasuredHeight();
        this.circleView.layout(width / 2 - circleWidth / 2, this.currentTargetOffsetTop,
                width / 2 + circleWidth / 2, this.currentTargetOffsetTop + circleHeight);
    }

    /** Whether the content can still scroll up, so a pull belongs to it. */
    public boolean canChildScrollUp() {
        ensureTarget();
        // -1 asks about scrolling toward the top; with no content the pull is always allowed.
        return this.target != null && this.target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ensureTarget();
        int action = ev.getActionMasked();
        // While refreshing, or while the content can still scroll up, events pass through to the
        // content untouched.
        if (!isEnabled() || !this.navigationEnabled || canChildScrollUp() || this.refreshing) {
            return false;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Each new gesture starts with the circle back at its hidden start.
                setTargetOffsetTopAndBottom(this.startOffset - this.circleView.getTop());
                this.activePointerId = ev.getPointerId(0);
                this.beingDragged = false;
                int index = ev.findPointerIndex(this.activePointerId);
                // Without an index for the tracked pointer, this event is not intercepted.
                if (index < 0) {
                    return false;
                }
                this.initialDownY = ev.getY(index);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(this.activePointerId);
                if (index < 0) {
                    return false;
                }
                // Interception turns true once the finger has gone down past the slop;
                // onTouchEvent then receives the rest of the gesture.
                startDragging(ev.getY(index));
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.beingDragged = false;
                this.activePointerId = -1;
                break;
            default:
                break;
        }
        // Returning true takes the gesture away from the content.
        return this.beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (!isEnabled() || !this.navigationEnabled || canChildScrollUp() || this.refreshing) {
            return false;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.activePointerId = ev.getPointerId(0);
                this.beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(this.activePointerId);
                if (index < 0) {
                    return false;
                }
                float y = ev.getY(index);
                startDragging(y);
                if (this.beingDragged) {
                    // e.g. down at 100 with slop 24 gives initialMotionY 124, and a finger at 424
                    // gives (424 - 124) * 0.5 = 150.
                    float overscrollTop = (y - this.initialMotionY) * DRAG_RATE;
                    if (overscrollTop > 0) {
                        moveSpinner(overscrollTop);
                    } else {
                        // Pulling back above the start point gives up the event without moving the
                        // circle.
                        return false;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                int index = ev.getActionIndex();
                if (index < 0) {
                    return false;
                }
                // A newly placed finger takes over the drag.
                this.activePointerId = ev.getPointerId(index);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
            case MotionEvent.ACTION_UP: {
                int index = ev.findPointerIndex(this.activePointerId);
                if (index < 0) {
                    return false;
                }
                // Only a gesture that became a drag can trigger; a tap just clears the pointer.
                if (this.beingDragged) {
                    float overscrollTop = (ev.getY(index) - this.initialMotionY) * DRAG_RATE;
                    this.beingDragged = false;
                    finishSpinner(overscrollTop);
                }
                this.activePointerId = -1;
                return false;
            }
            case MotionEvent.ACTION_CANCEL:
                return false;
            default:
                break;
        }
        return true;
    }

    private void startDragging(float y) {
        // Only downward travel counts, so an upward move never starts a drag; the origin is moved
        // on by the slop so the circle starts from zero instead of jumping.
        if (y - this.initialDownY > this.touchSlop && !this.beingDragged) {
            this.initialMotionY = this.initialDownY + this.touchSlop;
            this.beingDragged = true;
            // 76 of 255 dims the arc to about 30% until the pull passes the trigger distance.
            this.progressDrawable.setAlpha(76);
        }
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        int pointerIndex = ev.getActionIndex();
        // If the lifted finger was the tracked one, tracking moves to index 0, or to index 1 when
        // index 0 was lifted.
        if (ev.getPointerId(pointerIndex) == this.activePointerId) {
            this.activePointerId = ev.getPointerId(pointerIndex == 0 ? 1 : 0);
        }
    }

    private void moveSpinner(float overscrollTop) {
        this.progressDrawable.setArrowEnabled(true);
        float originalDragPercent = overscrollTop / this.totalDragDistance;
        float dragPercent = Math.min(1.0f, Math.abs(originalDragPercent));
        // adjustedPercent stays 0 up to 40% of the trigger distance and reaches 1 at 100%, e.g.
        // 70% gives (0.7 - 0.4) * 5/3 = 0.5.
        float adjustedPercent = (float) Math.max(dragPercent - 0.4, 0) * 5 / 3;
        float extraOS = Math.abs(overscrollTop) - this.totalDragDistance;
        float slingshotDist = this.customStart ? this.endOffset - this.startOffset : this.endOffset;
        // Pull beyond the trigger distance is capped at twice the slingshot distance and eased, so
        // the circle keeps moving but ever more slowly.
        float tensionSlingshotPercent = Math.max(0, Math.min(extraOS, slingshotDist * 2) / slingshotDist);
        float tensionPercent = (float) ((tensionSlingshotPercent / 4) - Math.pow(tensionSlingshotPercent / 4, 2)) * 2.0f;
        float extraMove = slingshotDist * tensionPercent * 2;
        // e.g. trigger 160, start -100, end 160 and overscroll 200: dragPercent 1, tension 0.25
        // becomes 0.1171875, extraMove 37.5, so targetY is -100 + 197 = 97.
        int targetY = this.startOffset + (int) ((slingshotDist * dragPercent) + extraMove);
        if (this.circleView.getVisibility() != View.VISIBLE) {
            this.circleView.setVisibility(View.VISIBLE);
        }
        this.circleView.setScaleX(1.0f);
        this.circleView.setScaleY(1.0f);
        // Full alpha only once the pull passes the trigger distance, which shows that a release
        // will refresh.
        this.progressDrawable.setAlpha(overscrollTop < this.totalDragDistance ? 76 : 255);
        float strokeStart = adjustedPercent * 0.8f;
        // The arc grows from 0 to 0.8 of the circle as adjustedPercent goes from 0 to 1.
        this.progressDrawable.setStartEndTrim(0.0f, Math.min(MAX_PROGRESS_ANGLE, strokeStart));
        this.progressDrawable.setArrowScale(Math.min(1.0f, adjustedPercent));
        // Rotation starts at -0.125 and grows with both the pull and the tension.
        float rotation = (-0.25f + 0.4f * adjustedPercent + tensionPercent * 2) * 0.5f;
        this.progressDrawable.setProgressRotation(rotation);
        setTargetOffsetTopAndBottom(targetY - this.currentTargetOffsetTop);
    }

    private void finishSpinner(float overscrollTop) {
        // Strictly more than the trigger distance: a release at exactly 160 px of overscroll goes
        // back.
        if (overscrollTop > this.totalDragDistance) {
            // notify is true, so the listener is told once the circle reaches the refresh
            // position.
            setRefreshing(true, true);
        } else {
            this.refreshing = false;
            this.progressDrawable.setStartEndTrim(0.0f, 0.0f);
            animateOffsetToStartPosition(this.currentTargetOffsetTop);
            this.progressDrawable.setArrowEnabled(false);
        }
    }
}

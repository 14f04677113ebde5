/*
 * Lets the user pull the first child view down by translating it vertically, then animates it back
 * toward a resting offset when the finger lifts. onInterceptTouchEvent watches each gesture from
 * ACTION_DOWN and claims it once a vertical move passes the touch slop while the content is
 * already displaced or sits at its scroll top. onTouchEvent then moves the content and, on
 * release, starts a 250 ms settle animation whose target depends on the fling velocity. Offset
 * changes are reported through offsetListener, and downX, downY, lastY and dragging carry gesture
 * state between the two touch methods.
 */
package com.oh.bro.downloads.viewer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

import com.jp.adblock.obfuscated.ClampUtils;
import com.jp.adblock.obfuscated.OffsetAnimatorListener;
import com.jp.commons.preference.MyPrefMgr;
import kotlin.jvm.functions.Function1;

public final class ReachTopLayout extends FrameLayout {
    /**
     * Set on ACTION_DOWN in onInterceptTouchEvent; onTouchEvent compares against downY to decide
     * when a drag has started.
     */
    public float downY;
    public float downX;
    /**
     * Y of the previous handled event, so each ACTION_MOVE adds only the movement since then to
     * the offset.
     */
    public float lastY;
    public boolean dragging;
    public final int touchSlop;
    /**
     * Interception happens only while this flag and MyPrefMgr.isSwipeToReachPageTop() are both
     * true.
     */
    public boolean reachTopEnabled = true;
    /**
     * Obtained lazily on the first dragging event and recycled with the field set to null at
     * release, so each drag starts with fresh velocity samples.
     */
    public VelocityTracker velocityTracker;
    public Function1 offsetListener;

    // Helper to get the content view
    private View getContent() {
        return getChildAt(0);
    }

    // Current translation of the content
    private float getOffset() {
        View content = getContent();
        return content != null ? content.getTranslationY() : 0f;
    }

    // Set content translation and notify listener
    private void setOffset(float offset) {
        View content = getContent();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (offsetListener != null) {
            offsetListener.invoke(offset);
        }
    }

    // Max drag distance: 65% of layout height (no density)
    private float getMaxOffset() {
        // For example a height of 1000 px caps the pull at 650 px.
        return 65 * getHeight() / 100f; // 65% of layout height
    }

    public ReachTopLayout(Context context) {
        this(context, null);
    }

    public ReachTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // Forwards the animated offset to the listener while the settle animation runs
    public static void onOffsetAnimationUpdate(ReachTopLayout layout, ValueAnimator animator) {
        Function1 listener = layout.offsetListener;
        if (listener != null) {
            listener.invoke(layout.getOffset());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getContent();
        if (content == null) return false;
        // When disabled, every event goes to the children and this layout never starts a drag from
        // interception.
        if (!reachTopEnabled || !MyPrefMgr.isSwipeToReachPageTop()){
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = ev.getY();
                dragging = false;
                // Stopping a running settle animation lets a new touch grab the content at its
                // current offset.
                content.animate().cancel();
                break;

            case MotionEvent.ACTION_MOVE:
                // Ignore multi-touch gestures
                if (ev.getPointerCount() > 1) {
                    return false;
                }

                float deltaY = ev.getY() - downY;
                float deltaX = ev.getX() - downX;

                // Only intercept vertical drags exceeding touch slop
                if (Math.abs(deltaY) > touchSlop && Math.abs(deltaY) > Math.abs(deltaX)) {
                    // Dragging is allowed when the content is already pulled down, in either
                    // direction, or when the finger moves down while the content cannot scroll
                    // further up, so ordinary scrolling inside the content is left alone.
                    boolean canDragBack = getOffset() > 0f || (deltaY > 0 && !content.canScrollVertically(-1));
                    if (canDragBack) {
                        dragging = true;
                        lastY = ev.getY();
                        ViewParent parent = getParent();
                        // Keeps ancestors from taking over the gesture once this layout has
                        // claimed it.
                        if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Takes the gesture only when the content is displaced, so a touch landing
                    // here can move it back.
                    return getOffset() > 0f;
                case MotionEvent.ACTION_MOVE:
                    // Unlike interception, this path checks only vertical distance from downY, not
                    // direction or pointer count.
                    if (Math.abs(event.getY() - downY) > touchSlop) {
                        dragging = true;
                        lastY = event.getY();
                    }
                    break;
                default:
                    // Other actions before a drag starts are not consumed.
                    return false;
            }
        }

        if (dragging) {
            if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
            velocityTracker.addMovement(event);

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // Applies the finger movement since lastY, with 0 and getMaxOffset() as the
                    // bounds passed to ClampUtils.clamp; for example offset 100, lastY 500 and y
                    // 540 give 140.
                    float newOffset = ClampUtils.clamp(
                            getOffset() + event.getY() - lastY,
                            0f,
                            getMaxOffset()
                    );
                    setOffset(newOffset);
                    lastY = event.getY();
                    return true;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Units of 1000 make getYVelocity() pixels per second.
                    velocityTracker.computeCurrentVelocity(1000);
                    // A fling carries the rest point a fifth of a second's travel further; offset
                    // 200 with 1000 px/s gives 400, while -2000 px/s gives -200, which the 0 bound
                    // brings back to the top.
                    float scrollBack = ClampUtils.clamp(
                            getOffset() + velocityTracker.getYVelocity() / 5,
                            0f,
                            getMaxOffset()
                    );

                    {
                        View content = getContent();
                        if (content != null) {
                            ViewPropertyAnimator animator = content.animate();
                            if (animator != null) {
                                ViewPropertyAnimator translation = animator.translationY(scrollBack);
                                if (translation != null) {
                                    ViewPropertyAnimator duration = translation.setDuration(250);
                                    if (duration != null) {
                                        duration.setUpdateListener(new OffsetAnimatorListener(this, (byte) 12));
                                    }
                                }
                            }
                        }
                    }

                    // Resetting here means the next drag needs the slop to be crossed again and
                    // gets a new tracker.
                    velocityTracker.recycle();
                    velocityTracker = null;
                    dragging = false;
                    break;

                default:
                    break;
            }
        }
        return true;
    }


    public boolean getReachTopEnabled(){return this.reachTopEnabled;}
    public void setReachTopEnabled(boolean reachTopEnabled){this.reachTopEnabled = reachTopEnabled;}

    public void setOnOffsetChanged(Function1 offsetListener) {this.offsetListener = offsetListener;}
    public Function1 getOnOffsetChanged() {return offsetListener;}
}

/*
 * Lays out a pull-down panel: child 0 is a sheet moved down by offset, from 0 to maxOffset, and
 * optional child 1 is an action bar that does not move. dispatchTouchEvent sees every gesture;
 * once a mostly vertical move past the touch slop starts on the sheet, off the action bar and
 * before the long-press timeout, it takes over, sends children a cancel and feeds later moves to
 * dragOffset. dragOffset splits each delta between the sheet offset and the text scroll of
 * scrollingChild when the gesture began on it. On release, a fast enough velocity starts an
 * OverScroller fling and posts flingRunnable; onMeasure recomputes maxOffset.
 */
package com.oh.bro.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.OverScroller;
import android.widget.TextView;

import com.jp.adblock.obfuscated.AnimationRunnable2;
import com.jp.adblock.obfuscated.ClampUtils;
import com.jp.adblock.obfuscated.DimensionUtils;
import com.jp.adblock.obfuscated.Preconditions2;
import com.jp.commons.MyScreen;

public final class PullDownPanelLayout extends FrameLayout {
    /**
     * View whose content a drag also scrolls when the touch began on it; scrollContent only gives
     * TextViews a scroll range.
     */
    public View scrollingChild;
    /**
     * Mirrors the sheet's translationY; change it only through setOffset so both stay equal.
     */
    public float offset;
    /**
     * Largest offset; 0 outside mobile portrait, which keeps drags from starting.
     */
    public int maxOffset;
    public boolean dragging;
    public final int minFlingVelocity;
    /**
     * Set by a second pointer going down or up so the next move rebases lastY instead of jumping.
     */
    public boolean skipFirstMove;
    public float downX;
    public float downY;
    public long downTime;
    public float lastY;
    /**
     * Sub-pixel part of scrollingChild's scroll carried between scrollContent calls, reset when a
     * drag starts.
     */
    public float scrollRemainder;
    public VelocityTracker velocityTracker;
    public final int maxFlingVelocity;
    public final OverScroller scroller;
    public int flingMode;
    /**
     * Scratch rect reused by isPointInChild.
     */
    public final Rect hitRect;
    /**
     * Whether the current gesture began on scrollingChild; it decides whether drags also scroll
     * that view.
     */
    public boolean downOnChild;
    public final int touchSlop;
    public boolean flingOnChild;
    public final AnimationRunnable2 flingRunnable;

    public PullDownPanelLayout(Context context) {
        this(context, null);
    }

    public PullDownPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        this.maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        this.scroller = new OverScroller(context);
        this.hitRect = new Rect();
        this.flingRunnable = new AnimationRunnable2(this, (byte)18);
    }

    private final View getActionBar() {
        if (this.getChildCount() > 1) {
            return this.getChildAt(1);
        }

        return null;
    }

    private final View getSheet() {
        if (this.getChildCount() > 0) {
            return this.getChildAt(0);
        }

        return null;
    }

    private final void setOffset(float value) {
        this.offset = value;
        View sheet = this.getSheet();
        if (sheet != null) {
            if (!(sheet.getTranslationY() == value)) {
                sheet.setTranslationY(value);
            }

        }
    }

    /**
     * Applies a finger delta and returns the part nobody used. Moving down scrolls the child's
     * text toward its top first, then lowers the sheet; moving up raises the sheet first, then
     * scrolls the text. Example: offset 100, maxOffset 300, delta 50, child scrollY 20: the text
     * takes 20, the sheet takes 30 to reach 130, and 0 is returned.
     */
    public final float dragOffset(float delta, boolean fromChild) {
        View child;
        if (fromChild) {
            child = this.scrollingChild;
        } else {
            child = null;
        }

        if (delta > 0.0F) {
            if (child != null) {
                // scrollContent returns the applied change, which is negative here, so adding it
                // removes what the text consumed.
                delta += this.scrollContent(child, -delta);
            }

            float step = Math.min(delta, this.maxOffset - this.offset);
            this.setOffset(this.offset + step);
            delta -= step;
        } else if (delta < 0.0F) {
            // Example: offset 10 and delta -25 raise the sheet to 0, leaving -15 to scroll the
            // text down by 15.
            float step = Math.min(-delta, this.offset);
            this.setOffset(this.offset - step);
            delta += step;
            if (child != null && delta < 0.0F) {
                delta += this.scrollContent(child, -delta);
            }
        }

        return delta;
    }

    /**
     * Ends a drag, reading velocity in pixels per second capped at maxFlingVelocity, then
     * recycling the tracker. A cancel, or a speed at or under minFlingVelocity, starts no fling.
     */
    public final void endDrag(boolean cancel) {
        this.dragging = false;
        float velocityY = 0.0F;
        VelocityTracker v = this.velocityTracker;
        if (v != null) {
            v.computeCurrentVelocity(1000, (float) this.maxFlingVelocity);
            velocityY = v.getYVelocity();
        }

        VelocityTracker  velocityRecycle = this.velocityTracker;
        if (velocityRecycle != null) {
            velocityRecycle.recycle();
        }

        this.velocityTracker = null;
        if (!cancel && Math.abs(velocityY) > (float)this.minFlingVelocity) {
            int velocity = Preconditions2.velocityToInt(velocityY);
            this.flingMode = 0;
            this.flingOnChild = this.downOnChild;
            // The fling starts at 0 with limits of about plus or minus 2^30, so the scroller does
            // not stop it at a bound.
            this.scroller.fling(0, 0, 0, velocity, 0, 0, -1073741824, 1073741823);
            this.postOnAnimation(this.flingRunnable);
        }

    }

    public final void handleDragMove(MotionEvent ev) {
        // After a pointer change, getY may jump because it reads the first pointer, so this move
        // only sets the new baseline.
        if (this.skipFirstMove) {
            this.skipFirstMove = false;
            this.lastY = ev.getY();
        } else {
            float delta = ev.getY() - this.lastY;
            this.lastY = ev.getY();
            this.dragOffset(delta, this.downOnChild);
        }

    }

    /**
     * Hit-tests a point in this layout's coordinates against child's drawn area; hidden or null
     * views never match.
     */
    public final boolean isPointInChild(View child, float x, float y) {
        Rect hitRect = this.hitRect;

        if (child != null && child.isShown()) {
            try {
                child.getDrawingRect(hitRect);
                this.offsetDescendantRectToMyCoords(child, hitRect);
                // Views other than the action bar get the sheet offset added, since setOffset
                // moves the sheet by translation.
                if (child != this.getActionBar()) {
                    hitRect.offset(0, (int)this.offset);
                }

                return hitRect.contains((int)x, (int)y);
            } catch (IllegalArgumentException ex) {
                return false;
            }
        }

        return false;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops any fling still running.
                if (!this.scroller.isFinished()) {
                    this.scroller.abortAnimation();
                }

                this.dragging = false;
                this.downX = ev.getX();
                this.downY = ev.getY();
                this.lastY = ev.getY();
                this.downTime = ev.getEventTime();
                this.downOnChild = this.isPointInChild(this.scrollingChild, ev.getX(), ev.getY());
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                }

                this.velocityTracker = null;
                this.velocityTracker = VelocityTracker.obtain();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!this.dragging && this.maxOffset > 0) {
                    float deltaY = ev.getY() - this.downY;
                    float deltaX = ev.getX() - this.downX;
                    // The move must reach the touch slop, be at least 1.5 times as vertical as
                    // horizontal and come before the long-press timeout; dy 30 with dx 15 passes
                    // (30 >= 22.5), dx 25 fails (30 < 37.5).
                    if (!(Math.abs(deltaY) < (float)this.touchSlop) && !(Math.abs(deltaY) < Math.abs(deltaX) * 1.5F) && ev.getEventTime() - this.downTime < (long)ViewConfiguration.getLongPressTimeout()) {
                        View sheet = this.getSheet();
                        if (sheet != null) {
                            // only start dragging when the touch began on the sheet
                            boolean start = !(this.downY < (float)sheet.getTop() + sheet.getTranslationY());

                            // Touches that began on the action bar never start a drag.
                            if (start && !(this.getActionBar() != null && this.isPointInChild(this.getActionBar(), this.downX, this.downY))) {
                                this.dragging = true;
                                // Rebasing lastY here means the slop distance already travelled
                                // does not move the sheet.
                                this.lastY = ev.getY();
                                this.skipFirstMove = false;
                                this.scrollRemainder = 0.0F;
                                ViewParent parent = this.getParent();
                                if (parent != null) {
                                    // Keeps ancestors from taking the gesture once dragging
                                    // starts.
                                    parent.requestDisallowInterceptTouchEvent(true);
                                }

                                // A cancel copy tells children the gesture is gone so they drop
                                // pressed states and their own tracking.
                                MotionEvent cancel = MotionEvent.obtain(ev);
                                cancel.setAction(MotionEvent.ACTION_CANCEL);
                                super.dispatchTouchEvent(cancel);
                                cancel.recycle();
                            }
                        }
                    }
                }
        }

        if (this.velocityTracker != null) {
            // Every event is recorded, including those before a drag starts, so the release
            // velocity covers the whole gesture.
            this.velocityTracker.addMovement(ev);
        }

        // Without a drag, children get the event and the tracker is freed when the gesture ends.
        if (!this.dragging) {
            result = super.dispatchTouchEvent(ev);
            if (ev.getActionMasked() != MotionEvent.ACTION_UP && ev.getActionMasked() != MotionEvent.ACTION_CANCEL) {
                return result;
            }

            if (this.velocityTracker != null) {
                this.velocityTracker.recycle();
            }

            this.velocityTracker = null;
            return result;
        } else {
            // While dragging, every event is consumed here and children get none of them.
            result = true;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    this.handleDragMove(ev);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_POINTER_UP:
                    this.skipFirstMove = true;
                    break;
                case MotionEvent.ACTION_UP:
                    // The final position is applied before deciding whether to fling.
                    this.handleDragMove(ev);
                    this.endDrag(false);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    this.endDrag(true);
            }

            return result;
        }
    }

    /**
     * Scrolls view by delta and returns the change applied, which is smaller than delta at the
     * ends of the range. Only a TextView with a layout gets a range, its text height above the
     * padded box; other views stay at 0. Example: scrollY 10, remainder 0.4, delta 0.3 give 10.7,
     * no scroll, remainder 0.7; a next delta of 0.5 gives 11.2, scrollTo 11, remainder 0.2.
     */
    public final float scrollContent(View view, float delta) {
        int maxScroll = 0;
        TextView textView;
        if (view instanceof TextView) {
            textView = (TextView)view;
        } else {
            textView = null;
        }

        if (textView != null) {
            Layout layout = textView.getLayout();
            if (layout != null) {
                maxScroll = Math.max(0, layout.getHeight() - (textView.getHeight() - textView.getPaddingTop() - textView.getPaddingBottom()));
            }
        }

        float clamped = ClampUtils.clamp((float)view.getScrollY() + this.scrollRemainder + delta, 0.0F, (float)maxScroll);
        delta = clamped - ((float)view.getScrollY() + this.scrollRemainder);
        int newScrollY = (int)clamped;
        this.scrollRemainder = clamped - (float)newScrollY;
        if (newScrollY != view.getScrollY()) {
            view.scrollTo(view.getScrollX(), newScrollY);
        }

        return delta;
    }

    public final View getScrollingChild() {
        return scrollingChild;
    }

    public final void setScrollingChild(View value) {
        this.scrollingChild = value;
    }

    @Override
    public final void onDetachedFromWindow() {
        // Stops a running fling and its posted step and releases the tracker, so nothing runs
        // after detach.
        this.scroller.abortAnimation();
        this.removeCallbacks((Runnable)this.flingRunnable);
        if (this.velocityTracker != null) {
            this.velocityTracker.recycle();
        }

        this.velocityTracker = null;
        this.dragging = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onMeasure(int widthSpec, int totalHeight) {
        int mode = MeasureSpec.getMode(totalHeight);

        // Mode 0 is UNSPECIFIED, which leaves sizing and maxOffset unchanged.
        if (mode == 0) {
            super.onMeasure(widthSpec, totalHeight);
        } else {
            int newTotalHeight2 = MeasureSpec.getSize(totalHeight);
            int newTotalHeight = newTotalHeight2;
            // On tablets, children are measured at most 560 dp tall while this layout keeps the
            // full height.
            if (MyScreen.INSTANCE.isTab()) {
                newTotalHeight = Math.min(newTotalHeight2, DimensionUtils.dpToPx(560.0F));
            }
            super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(newTotalHeight, MeasureSpec.EXACTLY));
            this.setMeasuredDimension(this.getMeasuredWidth(), newTotalHeight2);
            int oldMaxOffset = this.maxOffset;
            int newMaxOffset;
            // In mobile portrait the sheet can move down until 120 dp plus the action bar remain:
            // height 2000, 120 dp as 360 px and action bar 150 give 1490.
            if (MyScreen.isMobilePortrait(this.getContext())) {
                View actionBar = this.getActionBar();
                int actionBarHeight = actionBar != null ? actionBar.getMeasuredHeight() : 0;
                newMaxOffset = Math.max(0, newTotalHeight - (DimensionUtils.dpToPx(120.0F) + actionBarHeight));
            } else {
                newMaxOffset = 0;
            }

            this.maxOffset = newMaxOffset;
            // a panel that was fully pulled down stays fully pulled down
            float newOffset;
            if (oldMaxOffset > 0 && this.offset >= (float)oldMaxOffset) {
                newOffset = (float)newMaxOffset;
            } else {
                // Otherwise the offset is kept but limited to the new range; offset 800 with new
                // maximum 500 becomes 500.
                newOffset = ClampUtils.clamp(this.offset, 0.0F, (float)newMaxOffset);
            }

            this.setOffset(newOffset);
        }
    }

    @Override
    public final boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        View actionBar = this.getActionBar();
        // Only while idle and pulled down, a sheet descendant asking to be visible raises the
        // sheet rather than scrolling it.
        if (!this.dragging && this.scroller.isFinished() && child == this.getSheet() && actionBar != null && this.offset > 0.0F) {
            float layoutTop = (float)actionBar.getTop();
            float childTop = (float)child.getTop();
            // Visible sheet height is the gap from the sheet's moved top to the action bar: action
            // bar top 1800, sheet top 0 and translation 600 give 1200; rect bottom 1300 overflows
            // by 100, so offset drops by 100, never below 0.
            float visibleHeight = layoutTop - (childTop + child.getTranslationY());
            float overflow = (float)rect.bottom - visibleHeight;
            if (overflow > 0.0F) {
                this.setOffset(Math.max(0.0F, this.offset - overflow));
                return true;
            }
        }

        return super.requestChildRectangleOnScreen(child, rect, immediate);
    }
}

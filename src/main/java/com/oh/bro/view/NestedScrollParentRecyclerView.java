/*
 * Makes a vertical RecyclerView act as a nested-scrolling parent for inner RecyclerViews, so one
 * gesture can move an inner list and this outer list in turn. On touch-down, onInterceptTouchEvent
 * finds the scrollable inner list under the finger and stops intercepting, so that list handles
 * the gesture and reports its deltas back through the nested pre-scroll and scroll callbacks.
 * Before the inner list moves, this list scrolls just enough to bring it fully into view;
 * afterwards it takes the inner list's leftover delta. consumeScroll measures real movement by
 * summing onScrolled deltas, and distance nobody used is passed on to this view's own
 * nested-scrolling parent.
 */
package com.oh.bro.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.jp.adblock.obfuscated.NestedScrollParent;
import com.jp.adblock.obfuscated.ScrollAxes;

public final class NestedScrollParentRecyclerView extends RecyclerView implements NestedScrollParent {
    /**
     * Holds the accepted nested-scroll axes separately for touch (type 0) and non-touch (type 1)
     * scrolls; getNestedScrollAxes reports their union.
     */
    public final ScrollAxes nestedHelper;
    /**
     * Set on touch-down when a scrollable inner list is under the finger; while set,
     * onInterceptTouchEvent never intercepts, and it is cleared on up or cancel.
     */
    public boolean childTakesTouch;
    /**
     * Scratch rect reused by onNestedPreScroll for the target's bounds in this view's coordinates,
     * so no rect is allocated per scroll event.
     */
    public final Rect tempRect;
    /**
     * True only during consumeScroll's scrollBy call, so onScrolled counts just the movement this
     * class asked for.
     */
    public boolean scrollingByParent;
    /**
     * Scratch consumed array for dispatchNestedPreScroll; index 1 receives the vertical distance
     * taken by this view's own parent.
     */
    public final int[] nestedOffsets;
    /**
     * Whether the last consumeScroll found the list able to move in the asked direction;
     * onNestedScrollConsumed reads it when deciding whether to pass touch leftovers upward.
     */
    public boolean didScroll;
    /**
     * Sum of the dy values onScrolled receives while scrollingByParent is set.
     */
    public int consumedScroll;

    public NestedScrollParentRecyclerView(Context context) {
        // Mask 6 has bit 2 set, so attrs becomes null and defStyle 0.
        this(context, null, 6, 0);
    }

    public NestedScrollParentRecyclerView(Context context, AttributeSet attrs) {
        // Mask 4 leaves bit 2 clear, so the given attrs pass through with defStyle 0.
        this(context, attrs, 4, 0);
    }

    public NestedScrollParentRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.nestedHelper = new ScrollAxes();
        this.tempRect = new Rect();
        this.nestedOffsets = new int[2];
    }

    // Applies the default arguments selected by the bit mask.
    public NestedScrollParentRecyclerView(Context context, AttributeSet attrs, int defaultsMask, int unused) {
        this(context, (defaultsMask & 2) != 0 ? null : attrs, 0);
    }

    /**
     * Scrolls this list by totalScroll pixels (positive toward the end) and returns how far it
     * really moved, taken as the sum of dy values onScrolled receives during scrollBy. Returns 0
     * without scrolling when totalScroll is 0 or the list cannot scroll that way.
     */
    public final int consumeScroll(int totalScroll) {
        this.didScroll = false;
        if (totalScroll == 0 || !this.canScrollVertically(totalScroll > 0 ? 1 : -1)) {
            return 0;
        } else {
            this.didScroll = true;
            this.scrollingByParent = true;
            this.consumedScroll = 0;

            try {
                this.scrollBy(0, totalScroll);
            } finally {
                this.scrollingByParent = false;
            }

            return this.consumedScroll;
        }
    }

    /**
     * Returns the first visible RecyclerView other than this one under point (x, y), given in
     * group's coordinates, that has nested scrolling enabled and can scroll vertically either way;
     * otherwise it searches the child group under the point, and returns null when none matches.
     */
    public final View findNestedScrollChild(ViewGroup group, int x, int y) {
        // Walks from the last child, which draws on top, so overlapping children resolve to the
        // one the user sees.
        for(int i = group.getChildCount() - 1; -1 < i; --i) {
            View child = group.getChildAt(i);
            if (child.getVisibility() == 0) {
                // Maps the point into the child's coordinates by adding the group's scroll and
                // removing the child's position and translation; for example x 100, scrollX 0,
                // left 40 and translationX 10 give 50.
                int childPointX = x + group.getScrollX() - child.getLeft() - (int)child.getTranslationX();
                int childPointY = y + group.getScrollY() - child.getTop() - (int)child.getTranslationY();
                if (childPointX >= 0 && childPointY >= 0 && childPointX < child.getWidth() && childPointY < child.getHeight()) {
                    if (child != this && child instanceof RecyclerView && ((RecyclerView)child).isNestedScrollingEnabled() && (((RecyclerView)child).canScrollVertically(1) || ((RecyclerView)child).canScrollVertically(-1))) {
                        return child;
                    }

                    if (child instanceof ViewGroup) {
                        View nested = this.findNestedScrollChild((ViewGroup)child, childPointX, childPointY);
                        if (nested != null) {
                            return nested;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Walks the tree under group and calls stopScroll on each settling (scroll state 2)
     * RecyclerView except this list and except, so a fling in a list the user is not touching
     * ends; it does not search inside RecyclerViews.
     */
    public final void stopOtherRecyclers(View except, ViewGroup group) {
        int i = 0;

        for(int count = group.getChildCount(); i < count; ++i) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView && child != this) {
                if (child != except && ((RecyclerView)child).getScrollState() == 2) {
                    ((RecyclerView)child).stopScroll();
                }
            } else if (child instanceof ViewGroup) {
                this.stopOtherRecyclers(except, (ViewGroup)child);
            }
        }

    }

    @Override
    public final void onNestedScrollAccepted(View child, View target, int axes, int type) {
        ScrollAxes nh = this.nestedHelper;
        if (type == 1) {
            nh.nonTouchAxes = axes;
        } else {
            nh.touchAxes = axes;
        }
    }

    @Override
    public final void onStopNestedScroll(View target, int type) {
        ScrollAxes nh = this.nestedHelper;
        if (type == 1) {
            nh.nonTouchAxes = 0;
        } else {
            nh.touchAxes = 0;
        }

        // Also ends the nested scroll this view started with its own parent in onStartNestedScroll
        // for the same type.
        this.stopNestedScroll(type);
    }

    @Override
    public final void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        if (dy == 0) return;
        int total = dy;
        // Only positive deltas are offered to this view's own parent first; the part it consumes,
        // read from nestedOffsets[1], is removed from total.
        if (dy > 0) {
            this.nestedOffsets[0] = 0;
            this.nestedOffsets[1] = 0;
            if (this.dispatchNestedPreScroll(0, dy, this.nestedOffsets, null, type)) {
                total = dy - this.nestedOffsets[1];
            }
        }

        // scroll this list first until the target child is fully visible
        if (total != 0 && target != this) {
            int targetWidth = target.getWidth();
            int targetHeight = target.getHeight();
            this.tempRect.set(0, 0, targetWidth, targetHeight);
            this.offsetDescendantRectToMyCoords(target, this.tempRect);
            int paddingTop = this.getPaddingTop();
            ViewParent parent = this.getParent();
            View parentView;
            if (parent instanceof View) {
                parentView = (View)parent;
            } else {
                parentView = null;
            }

            // The visible bottom is this view's height cut to where the parent ends: height 800,
            // parent height 700 and top 100 give min(800, 600) = 600, less bottom padding.
            int bottom = parentView == null ? this.getHeight() : parentView.getHeight() - this.getTop();
            int paddingBottom = Math.min(this.getHeight(), bottom) - this.getPaddingBottom();
            int toScroll = 0;
            // Example: total 30, target bottom at 520 and visible bottom at 500 give toScroll 20;
            // if all 20 move, 10 is left for the target.
            if (total > 0) {
                int hiddenBelow = this.tempRect.bottom - paddingBottom;
                if (hiddenBelow > 0) {
                    toScroll = Math.min(total, hiddenBelow);
                }
            } else {
                int hiddenAbove = paddingTop - this.tempRect.top;
                if (hiddenAbove > 0) {
                    toScroll = Math.max(total, -hiddenAbove);
                }
            }

            if (toScroll != 0) {
                total -= this.consumeScroll(toScroll);
            }
        }

        // Reports the parent's share and this list's own scroll as consumed, leaving total for the
        // target; it adds because the caller's array may already hold values.
        consumed[1] += dy - total;
    }

    @Override
    public final void onNestedScrollType(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // Forwards with a scratch consumed array whose result is thrown away, for callers that
        // supply none.
        this.onNestedScrollConsumed(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, new int[]{0, 0});
    }

    @Override
    public final void onNestedScrollConsumed(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        // The target's leftover moves this list first. What still remains goes to this view's
        // parent for non-touch scrolls, or for touch scrolls only when this list could not move
        // that way at all.
        if (dyUnconsumed != 0) {
            int consume = this.consumeScroll(dyUnconsumed);
            consumed[1] += consume;
            int unconsumed = dyUnconsumed - consume;
            if (unconsumed != 0 && (type == 1 || !this.didScroll)) {
                this.dispatchNestedScroll(0, consume, 0, unconsumed, null, type);
            }
        }

    }

    @Override
    public int getNestedScrollAxes() {
        ScrollAxes nh = this.nestedHelper;
        return nh.touchAxes | nh.nonTouchAxes;
    }

    @Override
    public final boolean onStartNestedScroll(View child, View target, int axes, int type) {
        // Accepts only vertical nested scrolls (axis bit 2) and starts a vertical nested scroll of
        // its own, so leftover deltas can reach its parent.
        if ((axes & 2) != 0) {
            this.startNestedScroll(2, type);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Never takes a fling here; the inner list flings itself, and its non-touch steps come back as
     * type 1 scroll callbacks.
     */
    @Override
    public final boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public final boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // parent RV also handles touch events, we need to strip those and only allow the child
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Finds the inner list under the finger and halts other settling lists, then hands
                // that list the gesture unless this list is itself settling, in which case default
                // interception lets the touch stop this list's motion.
                View nested = this.findNestedScrollChild(this, (int)event.getX(), (int)event.getY());
                this.stopOtherRecyclers(nested, this);
                this.childTakesTouch = nested != null && this.getScrollState() != 2;
                if (this.childTakesTouch) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up or cancel ends the gesture, so the flag is cleared here and the next down
                // starts fresh.
                if (this.childTakesTouch) {
                    this.childTakesTouch = false;
                    return false;
                }
                break;
            default:
                if (this.childTakesTouch) {
                    return false;
                }
        }

        return super.onInterceptTouchEvent(event);
    }

    /**
     * The overloads without a type forward as touch scrolls (type 0).
     */
    @Override
    public final void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        this.onNestedPreScroll(target, dx, dy, consumed, 0);
    }

    @Override
    public final void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        this.onNestedScrollType(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, 0);
    }

    @Override
    public final void onNestedScrollAccepted(View child, View target, int axes) {
        this.onNestedScrollAccepted(child, target, axes, 0);
    }

    @Override
    public final void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Counts movement only while consumeScroll is scrolling, which is how it learns the pixels
        // actually moved.
        if (this.scrollingByParent) {
            this.consumedScroll += dy;
        }
    }

    @Override
    public final boolean onStartNestedScroll(View child, View target, int axes) {
        return this.onStartNestedScroll(child, target, axes, 0);
    }

    @Override
    public final void onStopNestedScroll(View target) {
        this.onStopNestedScroll(target, 0);
    }
}

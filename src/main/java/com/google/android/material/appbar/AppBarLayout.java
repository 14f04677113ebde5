// Stand-in for Material Components' AppBarLayout (com.google.android.material:material), which no
// registry here serves. It lives with the sources, not in stubs/, because its behaviors extend the
// program's own copies of the library's header behaviors (AppBarDragBehavior,
// AppBarScrollingBehavior), so it builds only once those do.
package com.google.android.material.appbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.jp.adblock.obfuscated.AppBarDragBehavior;
import com.jp.adblock.obfuscated.AppBarScrollingBehavior;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A vertical bar at the top of a CoordinatorLayout whose children scroll away, and come back, as
 * the content below it scrolls, following each child's scroll flags. Listeners hear every change
 * of its offset.
 */
public class AppBarLayout extends LinearLayout implements CoordinatorLayout.AttachedBehavior {
    /** Told each time the bar's vertical offset changes: 0 is fully expanded, negative is scrolled up. */
    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    /**
     * Registered listeners in the order they were added; addOnOffsetChangedListener refuses null
     * and duplicates, so each listener hears a change once.
     */
    private final List<OnOffsetChangedListener> listeners = new ArrayList<>();
    /**
     * Cached results of the three range getters, where -1 means not computed yet. Measure, layout
     * and a changed top inset reset all three to -1. Each getter clamps its result to 0 or more,
     * so a computed value is never mistaken for the marker.
     */
    private int totalScrollRange = -1;
    private int downPreScrollRange = -1;
    private int downScrollRange = -1;
    /**
     * The top system-window inset, taken only while the bar fits system windows; the range getters
     * subtract it for a first child that also fits system windows.
     */
    private int topInset;
    private int currentOffset;
    /**
     * Compared in g so that elevation and drawable state change only when the value really flips.
     */
    private boolean lifted;
    private final float liftedElevation;
    /** Whether the bar lifts while the content under it is scrolled (the liftOnScroll attribute). */
    public boolean o;

    public AppBarLayout(Context context) {
        this(context, null);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 4 dp in pixels: at density 2.0 the lifted elevation is 8 px.
        liftedElevation = 4 * context.getResources().getDisplayMetrics().density;
        if (attrs != null) {
            // Scans the raw attributes by name, so the last liftOnScroll in the set wins; without
            // one the field stays false.
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("liftOnScroll".equals(attrs.getAttributeName(i))) {
                    o = attrs.getAttributeBooleanValue(i, false);
                }
            }
        }
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Records the new offset and tells every listener. */
    void onOffsetChanged(int offset) {
        currentOffset = offset;
        // Iterates over a copy, so a listener that adds or removes listeners during the call does
        // not disturb the loop.
        for (OnOffsetChangedListener listener : new ArrayList<>(listeners)) {
            listener.onOffsetChanged(this, offset);
        }
    }

    @Override
    public CoordinatorLayout.Behavior getBehavior() {
        // Returns a new Behavior on every call.
        return new Behavior();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The ranges depend on measured heights, so they are dropped after each measure and
        // recomputed on the next read.
        invalidateScrollRanges();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Cleared again after layout, so a getter called later recomputes from the final child
        // sizes.
        invalidateScrollRanges();
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // A bar that does not fit system windows counts no inset. Only a changed value clears the
        // range caches and requests layout, so repeated identical insets cost nothing.
        int newInset = getFitsSystemWindows() ? insets.getSystemWindowInsetTop() : 0;
        if (newInset != topInset) {
            topInset = newInset;
            invalidateScrollRanges();
            requestLayout();
        }
        return insets;
    }

    private void invalidateScrollRanges() {
        totalScrollRange = -1;
        downPreScrollRange = -1;
        downScrollRange = -1;
    }

    public int getTopInset() {
        return topInset;
    }

    /** How far the bar can scroll up: its children with the scroll flag, from the top down. */
    public final int getTotalScrollRange() {
        // The cached value is returned until invalidateScrollRanges resets it.
        if (totalScrollRange != -1) {
            return totalScrollRange;
        }
        int range = 0;
        // Walks the children top down, skipping GONE ones, and adds each SCROLL child's height and
        // margins. It stops at the first child without SCROLL, so no child below that one counts.
        // Example: a 56 px child with SCROLL and then a 48 px child with no flags give 56.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            e lp = (e) child.getLayoutParams();
            int flags = lp.scrollFlags;
            if ((flags & e.SCROLL) == 0) {
                break;
            }
            range += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Only the first child's share is cut by the inset: with a 24 px inset, a fitting 80
            // px first child adds 56.
            if (i == 0 && child.getFitsSystemWindows()) {
                range -= topInset;
            }
            // An exit-until-collapsed child keeps its minimum height on screen and ends the walk:
            // 120 px with a 56 px minimum adds 64.
            if ((flags & e.EXIT_UNTIL_COLLAPSED) != 0) {
                range -= child.getMinimumHeight();
                break;
            }
        }
        totalScrollRange = Math.max(0, range);
        return totalScrollRange;
    }

    /** How far the bar comes back before the content scrolls down: its enter-always children, from the bottom up. */
    public int getDownNestedPreScrollRange() {
        if (downPreScrollRange != -1) {
            return downPreScrollRange;
        }
        int range = 0;
        // Walks bottom up. Enter-always children add their share. Children without that flag are
        // skipped while nothing has been added yet, and the first one met after some range ends
        // the walk, so only the lowest unbroken run of enter-always children counts.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            e lp = (e) child.getLayoutParams();
            int flags = lp.scrollFlags;
            // Requires the ENTER_ALWAYS bit; SCROLL is not checked here.
            if ((flags & e.ENTER_ALWAYS) == e.ENTER_ALWAYS) {
                int margins = lp.topMargin + lp.bottomMargin;
                int lowerRange = range;
                // Enter-always-collapsed brings back only the minimum height, and
                // exit-until-collapsed brings back all but it. Example: a 120 px child with a 56
                // px minimum adds 56 in the first case, 64 in the second and 120 with neither,
                // plus margins in each case.
                if ((flags & e.ENTER_ALWAYS_COLLAPSED) != 0) {
                    range += margins + child.getMinimumHeight();
                } else if ((flags & e.EXIT_UNTIL_COLLAPSED) != 0) {
                    range += margins + child.getMeasuredHeight() - child.getMinimumHeight();
                } else {
                    range += margins + child.getMeasuredHeight();
                }
                // For a first child that fits system windows, its share is capped at its height
                // less the inset, counted from the range before the child was added.
                if (i == 0 && child.getFitsSystemWindows()) {
                    range = Math.min(range, lowerRange + child.getMeasuredHeight() - topInset);
                }
            } else if (range > 0) {
                break;
            }
        }
        downPreScrollRange = Math.max(0, range);
        return downPreScrollRange;
    }

    /** How far the bar comes back once the content is scrolled to its top. */
    public int getDownNestedScrollRange() {
        if (downScrollRange != -1) {
            return downScrollRange;
        }
        int range = 0;
        // Uses the same top-down walk as getTotalScrollRange, but the inset is subtracted only
        // when the first child also exits until collapsed; without that flag a fitting first child
        // counts in full.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            e lp = (e) child.getLayoutParams();
            int flags = lp.scrollFlags;
            if ((flags & e.SCROLL) == 0) {
                break;
            }
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            range += childHeight;
            if ((flags & e.EXIT_UNTIL_COLLAPSED) != 0) {
                range -= child.getMinimumHeight();
                if (i == 0 && child.getFitsSystemWindows()) {
                    range -= topInset;
                }
                break;
            }
        }
        downScrollRange = Math.max(0, range);
        return downScrollRange;
    }

    boolean hasScrollableChildren() {
        // A bar with zero total range refuses nested scrolls in onStartNestedScroll.
        return getTotalScrollRange() != 0;
    }

    /** Sets whether the bar is lifted; returns whether that changed. */
    public boolean g(boolean lifted) {
        // Returns false and touches nothing when the state is unchanged. Otherwise it sets the
        // elevation to 0 or the lifted value and refreshes the drawable state so state-dependent
        // drawables can update.
        if (this.lifted == lifted) {
            return false;
        }
        this.lifted = lifted;
        setElevation(lifted ? liftedElevation : 0);
        refreshDrawableState();
        return true;
    }

    /** Whether the bar should lift for this scrolling view: true once the view is scrolled down from its top. */
    public boolean h(View scrollingView) {
        // canScrollVertically(-1) is true while the view can still scroll toward its top, that is,
        // while it is not at its top; a null view never lifts the bar.
        return scrollingView != null && (scrollingView.canScrollVertically(-1) || scrollingView.getScrollY() > 0);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only e params pass; any other type is converted through generateLayoutParams.
        return p instanceof e;
    }

    @Override
    protected e generateDefaultLayoutParams() {
        return new e(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public e generateLayoutParams(AttributeSet attrs) {
        return new e(getContext(), attrs);
    }

    @Override
    protected e generateLayoutParams(ViewGroup.LayoutParams p) {
        // LinearLayout params are tested first because they are also margin params; this keeps
        // weight and gravity as well as the margins.
        if (p instanceof LinearLayout.LayoutParams) {
            return new e((LinearLayout.LayoutParams) p);
        } else if (p instanceof MarginLayoutParams) {
            return new e((MarginLayoutParams) p);
        }
        return new e(p);
    }

    /** Layout params of the bar's children: how each child scrolls (the library's AppBarLayout.LayoutParams). */
    public static class e extends LinearLayout.LayoutParams {
        public static final int SCROLL = 1;
        public static final int EXIT_UNTIL_COLLAPSED = 2;
        public static final int ENTER_ALWAYS = 4;
        public static final int ENTER_ALWAYS_COLLAPSED = 8;
        public static final int SNAP = 16;

        /**
         * Defaults to SCROLL when the attribute is absent, so a child scrolls away unless told
         * otherwise; flags combine by bitwise or.
         */
        int scrollFlags = SCROLL;

        public e(Context context, AttributeSet attrs) {
            super(context, attrs);
            if (attrs != null) {
                for (int i = 0; i < attrs.getAttributeCount(); i++) {
                    if ("layout_scrollFlags".equals(attrs.getAttributeName(i))) {
                        scrollFlags = attrs.getAttributeIntValue(i, SCROLL);
                    }
                }
            }
        }

        public e(int width, int height) {
            super(width, height);
        }

        public e(ViewGroup.LayoutParams source) {
            super(source);
        }

        public e(MarginLayoutParams source) {
            super(source);
        }

        public e(LinearLayout.LayoutParams source) {
            super(source);
        }

        /** Sets the scroll flags (SCROLL, ENTER_ALWAYS ...), 0 to keep the child in place. */
        public void g(int flags) {
            scrollFlags = flags;
        }
    }

    /** Moves the bar as the content beside it scrolls, and lets it be dragged and flung. */
    public static class BaseBehavior extends AppBarDragBehavior {
        /** The view that last scrolled the bar, to tell whether a drag may start and whether to lift. */
        public WeakReference<View> q;
        /**
         * The running snap animation, if any. It is cancelled when a new nested scroll starts or
         * another snap begins, so two animations never drive the offset at once.
         */
        private ValueAnimator offsetAnimator;

        public BaseBehavior() {
        }

        public BaseBehavior(Context context, AttributeSet attrs) {
        }

        @Override
        public int getTopBottomOffset() {
            return getTopAndBottomOffset();
        }

        /** The offset the content beside the bar follows. */
        public int y() {
            return getTopAndBottomOffset();
        }

        /** Moves the bar to newOffset within [minOffset, maxOffset] and returns how much it moved. */
        @Override
        public int setHeaderTopBottomOffset(CoordinatorLayout coordinatorLayout, View view, int newOffset,
                int minOffset, int maxOffset) {
            AppBarLayout appBarLayout = (AppBarLayout) view;
            // Moves only when minOffset is nonzero and the current offset already lies in range,
            // and the new offset is clamped into that range. Example: at -20 with range [-56, 0],
            // a request for -80 sets -56 and returns 36. Listeners hear only real changes.
            int current = getTopBottomOffset();
            int consumed = 0;
            if (minOffset != 0 && current >= minOffset && current <= maxOffset) {
                newOffset = Math.max(minOffset, Math.min(newOffset, maxOffset));
                if (current != newOffset) {
                    setTopAndBottomOffset(newOffset);
                    consumed = current - newOffset;
                    appBarLayout.onOffsetChanged(newOffset);
                }
            }
            return consumed;
        }

        private int scroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, int dy, int minOffset,
                int maxOffset) {
            // The content's scroll dy is subtracted: an upward dy of 10 lowers the offset by 10
            // and reports 10 consumed while in range.
            return setHeaderTopBottomOffset(coordinatorLayout, appBarLayout, getTopBottomOffset() - dy, minOffset,
                    maxOffset);
        }

        @Override
        public boolean onStartNestedScroll(CoordinatorLayout parent, View child, View directTargetChild,
                View target, int axes, int type) {
            AppBarLayout appBarLayout = (AppBarLayout) child;
            // Starts only on the vertical axis, only when the bar has something to scroll, and
            // only when the content and the bar fill the parent. Example: parent 800, content 688
            // and bar 112 give 112 <= 112, so it starts.
            boolean started = (axes & View.SCROLL_AXIS_VERTICAL) != 0 && appBarLayout.hasScrollableChildren()
                    && parent.getHeight() - directTargetChild.getHeight() <= appBarLayout.getHeight();
            if (started && offsetAnimator != null) {
                offsetAnimator.cancel();
            }
            // Forgotten at each start and set again in onStopNestedScroll, so it refers only to
            // the target of the last finished scroll.
            q = null;
            return started;
        }

        @Override
        public void onNestedPreScroll(CoordinatorLayout parent, View child, View target, int dx, int dy,
                int[] consumed, int type) {
            if (dy == 0) {
                return;
            }
            AppBarLayout appBarLayout = (AppBarLayout) child;
            int min;
            int max;
            // A dy below 0 means the content moves down. Example: a total range of 56 with no
            // enter-always child gives min = max = -56, so nothing is consumed here and the bar
            // waits for onNestedScroll.
            if (dy < 0) {
                // Scrolling down: only the enter-always children come back before the content moves.
                min = -appBarLayout.getTotalScrollRange();
                max = min + appBarLayout.getDownNestedPreScrollRange();
            } else {
                min = -appBarLayout.getTotalScrollRange();
                max = 0;
            }
            if (min != max) {
                // The consumed part is written to the y slot so the parent passes only the rest to
                // the content.
                consumed[1] = scroll(parent, appBarLayout, dy, min, max);
            }
            // The lift is rechecked on every pre-scroll while liftOnScroll is on.
            if (appBarLayout.o) {
                appBarLayout.g(appBarLayout.h(target));
            }
        }

        @Override
        public void onNestedScroll(CoordinatorLayout parent, View child, View target, int dxConsumed,
                int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
            // Only leftover downward scroll counts, which the content reports once it is at its
            // top; leftover upward scroll is ignored.
            if (dyUnconsumed < 0) {
                // The content reached its top: the rest of the bar comes back.
                AppBarLayout appBarLayout = (AppBarLayout) child;
                consumed[1] = scroll(parent, appBarLayout, dyUnconsumed, -appBarLayout.getDownNestedScrollRange(), 0);
            }
        }

        @Override
        public void onStopNestedScroll(CoordinatorLayout parent, View child, View target, int type) {
            AppBarLayout appBarLayout = (AppBarLayout) child;
            // The order is snap first, then lift, then remember the target; F reads the offset the
            // scroll left behind.
            F(parent, appBarLayout);
            if (appBarLayout.o) {
                appBarLayout.g(appBarLayout.h(target));
            }
            q = new WeakReference<>(target);
        }

        /** Settles the bar on the nearer edge of the child it stopped in, when that child snaps. */
        public void F(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout) {
            // Finds the first child whose span contains -offset, the line where the bar is cut. A
            // non-snapping child there ends the method without moving the bar.
            int offset = getTopBottomOffset();
            for (int i = 0; i < appBarLayout.getChildCount(); i++) {
                View child = appBarLayout.getChildAt(i);
                if (child.getTop() > -offset || child.getBottom() < -offset) {
                    continue;
                }
                e lp = (e) child.getLayoutParams();
                if ((lp.scrollFlags & e.SNAP) != e.SNAP) {
                    return;
                }
                int snapTop = -child.getTop();
                int snapBottom = -child.getBottom();
                if ((lp.scrollFlags & e.EXIT_UNTIL_COLLAPSED) != 0) {
                    snapBottom += child.getMinimumHeight();
                }
                // Picks the nearer edge, with the halfway point truncated toward zero. Example:
                // for a child from 0 to 56 at offset -20, the edges are 0 and -56 and the midpoint
                // is -28; -20 is not below it, so the bar goes to 0. At -40 it goes to -56.
                int target = offset < (snapTop + snapBottom) / 2 ? snapBottom : snapTop;
                // Clamped so that an edge beyond the total range is never the target.
                target = Math.max(-appBarLayout.getTotalScrollRange(), Math.min(target, 0));
                animateOffsetTo(coordinatorLayout, appBarLayout, target);
                return;
            }
        }

        private void animateOffsetTo(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, int target) {
            int current = getTopBottomOffset();
            if (current == target) {
                return;
            }
            if (offsetAnimator != null) {
                offsetAnimator.cancel();
            }
            offsetAnimator = ValueAnimator.ofInt(current, target);
            // Runs for 150 ms from the current offset to the target.
            offsetAnimator.setDuration(150);
            // Each frame passes the widest bounds, so the clamp in setHeaderTopBottomOffset does
            // not bind and every frame reaches the listeners.
            offsetAnimator.addUpdateListener(animator -> setHeaderTopBottomOffset(coordinatorLayout, appBarLayout,
                    (Integer) animator.getAnimatedValue(), Integer.MIN_VALUE, Integer.MAX_VALUE));
            offsetAnimator.start();
        }

        /** The first child of the layout that scrolls vertically, or null. */
        public static View C(CoordinatorLayout coordinatorLayout) {
            for (int i = 0; i < coordinatorLayout.getChildCount(); i++) {
                View child = coordinatorLayout.getChildAt(i);
                // Returns the first child in index order that has nested scrolling enabled or is a
                // list or scroll view; later matches are ignored.
                if (child.isNestedScrollingEnabled() || child instanceof AbsListView || child instanceof ScrollView) {
                    return child;
                }
            }
            return null;
        }
    }

    /** The behavior an AppBarLayout gets unless its layout names another. */
    public static class Behavior extends BaseBehavior {
        public Behavior() {
        }

        public Behavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    /** For the scrolling content beside the bar: lays it out below the bar and moves it with it. */
    public static class ScrollingViewBehavior extends AppBarScrollingBehavior {
        public ScrollingViewBehavior() {
        }

        public ScrollingViewBehavior(Context context, AttributeSet attrs) {
        }

        /** The first AppBarLayout among the views, or null. */
        public static AppBarLayout z(List<View> views) {
            // Iterates in list order and returns the first match.
            for (View view : views) {
                if (view instanceof AppBarLayout) {
                    return (AppBarLayout) view;
                }
            }
            return null;
        }

        @Override
        public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
            // Makes every AppBarLayout a dependency, so the parent lays this child out after the
            // bar and calls onDependentViewChanged when the bar moves.
            return dependency instanceof AppBarLayout;
        }

        @Override
        public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
            // Keeps the content's top at the bar's bottom as the bar moves.
            child.offsetTopAndBottom(dependency.getBottom() - child.getTop() + layoutGap - computeOffset(dependency));
            // With liftOnScroll on, the bar's lift follows whether this content is scrolled away
            // from its top.
            if (dependency instanceof AppBarLayout) {
                AppBarLayout appBarLayout = (AppBarLayout) dependency;
                if (appBarLayout.o) {
                    appBarLayout.g(appBarLayout.h(child));
                }
            }
            return false;
        }
    }
}

// Stand-in for AndroidX Core's NestedScrollView (androidx.core:core), which no registry here
// serves. Members g, k and v keep the short names under which this program's sources use them.
package androidx.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.OverScroller;
import android.widget.ScrollView;

/** A vertically scrolling container of one child that takes part in nested scrolling. */
public class NestedScrollView extends ScrollView {
    /** The scroller that runs this view's flings (mScroller). */
    public final OverScroller g;

    public NestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Unlike AndroidX, whose NestedScrollView is a FrameLayout, this builds on ScrollView.
        super(context, attrs, defStyleAttr);
        g = new OverScroller(context);
        setNestedScrollingEnabled(true);
    }

    /** Flings the content with the vertical velocity (fling). */
    public void k(int velocityY) {
        if (getChildCount() == 0) {
            return;
        }
        int range = Math.max(0, getChildAt(0).getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom()));
        g.fling(getScrollX(), getScrollY(), 0, velocityY, 0, 0, 0, range, 0, getHeight() / 2);
        postInvalidateOnAnimation();
    }

    /** Scrolls smoothly by the distance (smoothScrollBy). */
    public void v(int dx, int dy, boolean withNestedScrolling) {
        // withNestedScrolling is ignored and the scroll goes through ScrollView's smoothScrollBy,
        // while AndroidX starts nested scrolling when it is true.
        smoothScrollBy(dx, dy);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (g.computeScrollOffset()) {
            scrollTo(g.getCurrX(), g.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    /** The distance one step of a mouse wheel scrolls: the theme's list item height. */
    public float getVerticalScrollFactorCompat() {
        TypedValue value = new TypedValue();
        if (!getContext().getTheme().resolveAttribute(android.R.attr.listPreferredItemHeight, value, true)) {
            throw new IllegalStateException("Expected theme to define listPreferredItemHeight.");
        }
        return value.getDimension(getContext().getResources().getDisplayMetrics());
    }
}

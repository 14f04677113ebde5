// Stand-in for AndroidX CoordinatorLayout (androidx.coordinatorlayout:coordinatorlayout), which no
// registry here serves: the members this program and its other stand-ins call.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A FrameLayout-like container whose children can carry a {@link Behavior} that measures, lays out,
 * intercepts touches and takes part in nested scrolling on the child's behalf, and that is told when
 * a view it depends on moves.
 */
public class CoordinatorLayout extends ViewGroup {
    /** The listener set from outside; the layout keeps its own hierarchy listener on the view. */
    public OnHierarchyChangeListener mOnHierarchyChangeListener;
    private final Map<View, Rect> lastChildRects = new HashMap<>();
    private View touchingChild;
    /**
     * Added on every attach here, while the library adds its pre-draw listener only when some
     * child has a dependency or an anchor.
     */
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = () -> {
        onChildViewsChanged(0);
        return true;
    };

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (mOnHierarchyChangeListener != null) {
                    mOnHierarchyChangeListener.onChildViewAdded(parent, child);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                lastChildRects.remove(child);
                // The library tells behaviors about a removed dependency through
                // onDependentViewRemoved; there is no such method here, and type 2 sends
                // onDependentViewChanged to the dependents of every child.
                onChildViewsChanged(2);
                if (mOnHierarchyChangeListener != null) {
                    mOnHierarchyChangeListener.onChildViewRemoved(parent, child);
                }
            }
        });
    }

    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        mOnHierarchyChangeListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        super.onDetachedFromWindow();
    }

    /** The children in the order they must be laid out: each after the views it depends on. */
    private List<View> dependencySortedChildren() {
        List<View> sorted = new ArrayList<>();
        List<View> pending = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            pending.add(getChildAt(i));
        }
        while (!pending.isEmpty()) {
            boolean progressed = false;
            for (int i = 0; i < pending.size(); i++) {
                View child = pending.get(i);
                boolean ready = true;
                for (View dependency : k(child)) {
                    if (!sorted.contains(dependency)) {
                        ready = false;
                        break;
                    }
                }
                if (ready) {
                    sorted.add(child);
                    pending.remove(i);
                    i--;
                    progressed = true;
                }
            }
            // The library throws on cyclic dependencies instead of falling back like this.
            if (!progressed) {
                // A cycle of dependencies: the rest keep their child order.
                sorted.addAll(pending);
                pending.clear();
            }
        }
        return sorted;
    }

    /** The sibling views the child's behavior depends on (the library's getDependencies). */
    public List<View> k(View child) {
        List<View> dependencies = new ArrayList<>();
        Behavior behavior = ((LayoutParams) child.getLayoutParams()).getBehavior();
        if (behavior == null) {
            return dependencies;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View other = getChildAt(i);
            if (other != child && behavior.layoutDependsOn(this, child, other)) {
                dependencies.add(other);
            }
        }
        return dependencies;
    }

    /** Whether the point, in this layout's coordinates, lies in the child's bounds (isPointInChildBounds). */
    public boolean o(View child, int x, int y) {
        Rect rect = new Rect();
        child.getHitRect(rect);
        return rect.contains(x, y);
    }

    /** Measures a child with its margins and the space already used (the library's onMeasureChild). */
    public void r(int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, View child) {
        measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, 0);
    }

    /** Lays a child out by its gravity inside the padding (the library's onLayoutChild). */
    public void q(View child, int layoutDirection) {
        // Only gravity and margins place the child; the library's layout_anchor, keylines and
        // window insets play no part here.
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        Rect parent = new Rect(getPaddingLeft() + lp.leftMargin, getPaddingTop() + lp.topMargin,
                getWidth() - getPaddingRight() - lp.rightMargin,
                getHeight() - getPaddingBottom() - lp.bottomMargin);
        Rect out = new Rect();
        int gravity = lp.gravity == Gravity.NO_GRAVITY ? Gravity.TOP | Gravity.START : lp.gravity;
        Gravity.apply(gravity, child.getMeasuredWidth(), child.getMeasuredHeight(), parent, out, layoutDirection);
        child.layout(out.left, out.top, out.right, out.bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;
        int childState = 0;
        for (View child : dependencySortedChildren()) {
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            Behavior behavior = lp.getBehavior();
            if (behavior == null || !behavior.onMeasureChild(this, child, widthMeasureSpec, 0, heightMeasureSpec, 0)) {
                r(widthMeasureSpec, 0, heightMeasureSpec, child);
            }
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            childState = combineMeasuredStates(childState, child.getMeasuredState());
        }
        maxWidth = Math.max(maxWidth + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        maxHeight = Math.max(maxHeight + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSizeAndState(maxWidth, widthMeasureSpec, childState),
                resolveSizeAndState(maxHeight, heightMeasureSpec, childState << MEASURED_HEIGHT_STATE_SHIFT));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int layoutDirection = getLayoutDirection();
        for (View child : dependencySortedChildren()) {
            if (child.getVisibility() == GONE) {
                continue;
            }
            Behavior behavior = ((LayoutParams) child.getLayoutParams()).getBehavior();
            if (behavior == null || !behavior.onLayoutChild(this, child, layoutDirection)) {
                q(child, layoutDirection);
            }
        }
    }

    /**
     * Tells each behavior whose dependency moved or went away. The type is 0 before a draw, 1 after
     * a nested scroll and 2 when a child was removed.
     */
    public void onChildViewsChanged(int type) {
        for (View child : dependencySortedChildren()) {
            Rect now = new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            Rect last = lastChildRects.get(child);
            if (type == 0 && now.equals(last)) {
                continue;
            }
            lastChildRects.put(child, now);
            for (int i = 0; i < getChildCount(); i++) {
                View dependent = getChildAt(i);
                if (dependent == child) {
                    continue;
                }
                Behavior behavior = ((LayoutParams) dependent.getLayoutParams()).getBehavior();
                if (behavior != null && behavior.layoutDependsOn(this, dependent, child)) {
                    behavior.onDependentViewChanged(this, dependent, child);
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touchingChild = null;
        }
        if (touchingChild == null) {
            for (int i = getChildCount() - 1; i >= 0; i--) {
                View child = getChildAt(i);
                Behavior behavior = ((LayoutParams) child.getLayoutParams()).getBehavior();
                if (behavior != null && behavior.onInterceptTouchEvent(this, child, ev)) {
                    touchingChild = child;
                    break;
                }
            }
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            boolean intercepted = touchingChild != null;
            touchingChild = null;
            return intercepted;
        }
        return touchingChild != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        int action = ev.getActionMasked();
        if (touchingChild == null && action == MotionEvent.ACTION_DOWN) {
            for (int i = getChildCount() - 1; i >= 0; i--) {
                View child = getChildAt(i);
                Behavior behavior = ((LayoutParams) child.getLayoutParams()).getBehavior();
                if (behavior != null && behavior.onTouchEvent(this, child, ev)) {
                    touchingChild = child;
                    handled = true;
                    break;
                }
            }
        } else if (touchingChild != null) {
            Behavior behavior = ((LayoutParams) touchingChild.getLayoutParams()).getBehavior();
            handled = behavior != null && behavior.onTouchEvent(this, touchingChild, ev);
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchingChild = null;
        }
        return handled || super.onTouchEvent(ev);
    }

    /**
     * The library also passes an accepted scroll to behaviors through onNestedScrollAccepted;
     * neither this layout nor its Behavior has that step.
     */
    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        boolean accepted = false;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            Behavior behavior = lp.getBehavior();
            lp.nestedScrollAccepted = behavior != null && view.getVisibility() != GONE
                    && behavior.onStartNestedScroll(this, view, child, target, axes, 0);
            accepted |= lp.nestedScrollAccepted;
        }
        return accepted;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        int consumedX = 0;
        int consumedY = 0;
        int[] each = new int[2];
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            if (!lp.nestedScrollAccepted) {
                continue;
            }
            each[0] = 0;
            each[1] = 0;
            lp.getBehavior().onNestedPreScroll(this, view, target, dx, dy, each, 0);
            consumedX = dx > 0 ? Math.max(consumedX, each[0]) : Math.min(consumedX, each[0]);
            consumedY = dy > 0 ? Math.max(consumedY, each[1]) : Math.min(consumedY, each[1]);
        }
        consumed[0] = consumedX;
        consumed[1] = consumedY;
        if (consumedX != 0 || consumedY != 0) {
            onChildViewsChanged(1);
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        boolean any = false;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            if (lp.nestedScrollAccepted) {
                lp.getBehavior().onNestedScroll(this, view, target, dxConsumed, dyConsumed, dxUnconsumed,
                        dyUnconsumed, 0, new int[2]);
                any = true;
            }
        }
        if (any) {
            onChildViewsChanged(1);
        }
    }

    /**
     * The library also offers behaviors the fling first through onNestedPreFling; that is not
     * overridden here, so the platform default, which takes no fling, applies.
     */
    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        boolean handled = false;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            if (lp.nestedScrollAccepted) {
                handled |= lp.getBehavior().onNestedFling(this, view, target, velocityX, velocityY, consumed);
            }
        }
        if (handled) {
            onChildViewsChanged(1);
        }
        return handled;
    }

    @Override
    public void onStopNestedScroll(View target) {
        super.onStopNestedScroll(target);
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            if (lp.nestedScrollAccepted) {
                lp.getBehavior().onStopNestedScroll(this, view, target, 0);
                lp.nestedScrollAccepted = false;
            }
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // A CoordinatorLayout.LayoutParams passed in is copied only as a MarginLayoutParams, so
        // its gravity and behavior are dropped; the library copies them over.
        if (p instanceof MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) p);
        }
        return new LayoutParams(p);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        if (lp.getBehavior() == null && child instanceof AttachedBehavior) {
            lp.setBehavior(((AttachedBehavior) child).getBehavior());
        }
    }

    /** A view that brings its own behavior when its layout params name none. */
    public interface AttachedBehavior {
        Behavior getBehavior();
    }

    /**
     * Acts for a child of a CoordinatorLayout: each method returns false (or does nothing) unless a
     * subclass takes the job over.
     */
    public abstract static class Behavior<V extends View> {
        public Behavior() {
        }

        public Behavior(Context context, AttributeSet attrs) {
        }

        public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
            return false;
        }

        public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
            return false;
        }

        public boolean layoutDependsOn(CoordinatorLayout parent, V child, View dependency) {
            return false;
        }

        public boolean onDependentViewChanged(CoordinatorLayout parent, V child, View dependency) {
            return false;
        }

        public boolean onMeasureChild(CoordinatorLayout parent, V child, int parentWidthMeasureSpec,
                int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
            return false;
        }

        public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
            return false;
        }

        public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild,
                View target, int axes, int type) {
            return false;
        }

        public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy,
                int[] consumed, int type) {
        }

        public void onNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dxConsumed,
                int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        }

        public boolean onNestedFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX,
                float velocityY, boolean consumed) {
            return false;
        }

        public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int type) {
        }
    }

    /** Margins, gravity and the behavior of one child. */
    public static class LayoutParams extends MarginLayoutParams {
        public int gravity = Gravity.NO_GRAVITY;
        public Behavior behavior;
        boolean nestedScrollAccepted;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        /**
         * Reads only layout_gravity and layout_behavior; the library's params also read
         * layout_anchor, layout_anchorGravity, layout_keyline, layout_insetEdge and
         * layout_dodgeInsetEdges.
         */
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.layout_gravity});
            gravity = a.getInt(0, Gravity.NO_GRAVITY);
            a.recycle();
            if (attrs == null) {
                return;
            }
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if (!"layout_behavior".equals(attrs.getAttributeName(i))) {
                    continue;
                }
                int resId = attrs.getAttributeResourceValue(i, 0);
                String name = resId != 0 ? context.getString(resId) : attrs.getAttributeValue(i);
                behavior = parseBehavior(context, attrs, name);
            }
        }

        public Behavior getBehavior() {
            return behavior;
        }

        public void setBehavior(Behavior behavior) {
            this.behavior = behavior;
        }

        /** Makes the behavior a layout names: ".Name" is in the app's package, a bare name in this one. */
        static Behavior parseBehavior(Context context, AttributeSet attrs, String name) {
            if (name == null || name.isEmpty()) {
                return null;
            }
            String className;
            if (name.startsWith(".")) {
                className = context.getPackageName() + name;
            } else if (name.indexOf('.') >= 0) {
                className = name;
            } else {
                className = CoordinatorLayout.class.getPackage().getName() + "." + name;
            }
            try {
                Class<?> type = Class.forName(className, false, context.getClassLoader());
                Constructor<?> constructor = type.getConstructor(Context.class, AttributeSet.class);
                constructor.setAccessible(true);
                return (Behavior) constructor.newInstance(context, attrs);
            } catch (Exception e) {
                throw new RuntimeException("Could not inflate Behavior subclass " + className, e);
            }
        }
    }
}

// Stand-in for Material Components' BottomSheetBehavior (com.google.android.material:material),
// which no registry here serves. It lives with the sources, not in stubs/, because its shape
// drawable is the program's own copy of the library's (BadgeShapeDrawable), so it builds only once
// that does.
package com.google.android.material.bottomsheet;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.jp.adblock.obfuscated.BadgeShapeDrawable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes a child of a CoordinatorLayout a sheet that rests at the bottom: collapsed to its peek
 * height, expanded, half expanded or hidden, moving between them and telling its callbacks.
 */
public class BottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;
    public static final int STATE_HALF_EXPANDED = 6;
    public static final int PEEK_HEIGHT_AUTO = -1;

    /** Told when the sheet's state changes and as it slides. */
    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(View bottomSheet, int newState);

        public abstract void onSlide(View bottomSheet, float slideOffset);
    }

    /** The current state. */
    public int S = STATE_COLLAPSED;
    /** The peek height in pixels, or PEEK_HEIGHT_AUTO. */
    public int i = PEEK_HEIGHT_AUTO;
    /** Whether the expanded sheet is only as tall as its content. */
    public boolean e = true;
    /** Whether the sheet can be hidden. */
    public boolean M;
    /** Whether the sheet skips the collapsed state when hidden from expanded. */
    public boolean N;
    /** The sheet's background shape, when it has one. */
    public BadgeShapeDrawable m;
    /** The sheet this behavior moves, once laid out. */
    public WeakReference<V> b0;
    /** Whether the bottom, left and right padding and the left, right and top margins take the insets. */
    public boolean s;
    public boolean t;
    public boolean u;
    public boolean w;
    public boolean x;
    public boolean y;
    /** The bottom and top system insets and the bottom gesture inset. */
    public int z;
    public int A;
    public int q;

    private final List<BottomSheetCallback> callbacks = new ArrayList<>();
    private int parentHeight;
    private int parentWidth;
    private int childHeight;
    private int expandedOffset;
    private int collapsedOffset;
    private int halfExpandedOffset;
    private ValueAnimator settleAnimator;

    public BottomSheetBehavior() {
    }

    public BottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The behavior of a sheet view; throws when the view has none. */
    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
            if (behavior instanceof BottomSheetBehavior) {
                return (BottomSheetBehavior<V>) behavior;
            }
        }
        throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        if (b0 == null || b0.get() != child) {
            b0 = new WeakReference<>(child);
        }
        int savedTop = child.getTop();
        parent.q(child, layoutDirection);
        parentWidth = parent.getWidth();
        parentHeight = parent.getHeight();
        childHeight = child.getHeight();
        calculateOffsets();
        int top = S == STATE_DRAGGING || S == STATE_SETTLING ? savedTop : topForState(S);
        child.offsetTopAndBottom(top - child.getTop());
        return true;
    }

    private void calculateOffsets() {
        expandedOffset = e ? Math.max(A, parentHeight - childHeight) : A;
        int peek = i == PEEK_HEIGHT_AUTO ? Math.max(parentWidth * 9 / 16, 0) : i;
        peek += Math.max(z, q);
        collapsedOffset = Math.max(parentHeight - peek, e ? expandedOffset : 0);
        halfExpandedOffset = parentHeight / 2;
    }

    private int topForState(int state) {
        switch (state) {
            case STATE_EXPANDED:
                return expandedOffset;
            case STATE_HALF_EXPANDED:
                return e ? expandedOffset : Math.max(halfExpandedOffset, expandedOffset);
            case STATE_HIDDEN:
                return parentHeight;
            default:
                return collapsedOffset;
        }
    }

    public int getState() {
        return S;
    }

    /** Moves the sheet to the state: at once before it is laid out, else by settling there. */
    public void M(int state) {
        if (state == STATE_DRAGGING || state == STATE_SETTLING) {
            throw new IllegalArgumentException("STATE_" + (state == STATE_DRAGGING ? "DRAGGING" : "SETTLING")
                    + " should not be set externally.");
        }
        if (state == STATE_HIDDEN && !M) {
            return;
        }
        if (state == S) {
            return;
        }
        V child = b0 != null ? b0.get() : null;
        if (child == null || !child.isLaidOut()) {
            S = state;
            return;
        }
        settleToState(child, state);
    }

    public void setState(int state) {
        M(state);
    }

    private void settleToState(V child, int state) {
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        int target = topForState(state);
        if (child.getTop() == target) {
            setStateInternal(state);
            return;
        }
        setStateInternal(STATE_SETTLING);
        settleAnimator = ValueAnimator.ofInt(child.getTop(), target);
        settleAnimator.setDuration(250);
        settleAnimator.addUpdateListener(animator -> {
            child.offsetTopAndBottom((Integer) animator.getAnimatedValue() - child.getTop());
            dispatchOnSlide(child);
            if (animator.getAnimatedFraction() >= 1f) {
                setStateInternal(state);
            }
        });
        settleAnimator.start();
    }

    private void setStateInternal(int state) {
        if (S == state) {
            return;
        }
        S = state;
        V child = b0 != null ? b0.get() : null;
        if (child != null) {
            for (BottomSheetCallback callback : new ArrayList<>(callbacks)) {
                callback.onStateChanged(child, state);
            }
        }
    }

    private void dispatchOnSlide(V child) {
        int top = child.getTop();
        float slideOffset;
        if (top > collapsedOffset || collapsedOffset == expandedOffset) {
            int range = parentHeight - collapsedOffset;
            slideOffset = range == 0 ? 0f : (float) (collapsedOffset - top) / range;
        } else {
            slideOffset = (float) (collapsedOffset - top) / (collapsedOffset - expandedOffset);
        }
        for (BottomSheetCallback callback : new ArrayList<>(callbacks)) {
            callback.onSlide(child, slideOffset);
        }
    }

    /** Recomputes the peek height, moving a collapsed sheet to it. */
    public void U() {
        V child = b0 != null ? b0.get() : null;
        if (child == null || parentHeight == 0) {
            return;
        }
        calculateOffsets();
        if (S == STATE_COLLAPSED) {
            child.offsetTopAndBottom(collapsedOffset - child.getTop());
            dispatchOnSlide(child);
        }
    }

    public void setPeekHeight(int peekHeight) {
        if (i != peekHeight) {
            i = peekHeight;
            U();
        }
    }

    public int getPeekHeight() {
        return i;
    }

    public void setHideable(boolean hideable) {
        if (M != hideable) {
            M = hideable;
            if (!hideable && S == STATE_HIDDEN) {
                M(STATE_COLLAPSED);
            }
        }
    }

    public boolean isHideable() {
        return M;
    }

    public void setSkipCollapsed(boolean skipCollapsed) {
        N = skipCollapsed;
    }

    public boolean getSkipCollapsed() {
        return N;
    }

    public void setFitToContents(boolean fitToContents) {
        if (e != fitToContents) {
            e = fitToContents;
            U();
        }
    }

    public void addBottomSheetCallback(BottomSheetCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeBottomSheetCallback(BottomSheetCallback callback) {
        callbacks.remove(callback);
    }
}

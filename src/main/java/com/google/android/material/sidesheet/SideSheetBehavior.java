// Stand-in for Material Components' SideSheetBehavior (com.google.android.material:material), which
// no registry here serves. It lives with the sources, not in stubs/, because its drag helper field
// has the type of the program's own copy of the library's (DragHelper), so it builds only once that
// does.
package com.google.android.material.sidesheet;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.jp.adblock.obfuscated.DragHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes a child of a CoordinatorLayout a sheet at the right edge that is either expanded over the
 * content or hidden past the edge, sliding between the two and telling its callbacks.
 */
public class SideSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_HIDDEN = 5;

    /** Told when the sheet's state changes and as it slides. */
    public abstract static class SideSheetCallback {
        public abstract void onStateChanged(View sheet, int newState);

        public abstract void onSlide(View sheet, float slideOffset);
    }

    /** The drag helper moving the sheet under a finger; this stand-in settles with an animator and keeps none. */
    public DragHelper l;
    /** The current state. */
    public int k = STATE_EXPANDED;
    /** The sheet, once laid out. */
    public WeakReference<V> s;

    private final List<SideSheetCallback> callbacks = new ArrayList<>();
    private int parentWidth;
    private int childWidth;
    private ValueAnimator settleAnimator;

    public SideSheetBehavior() {
    }

    public SideSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        if (s == null || s.get() != child) {
            s = new WeakReference<>(child);
        }
        int savedLeft = child.getLeft();
        parent.q(child, layoutDirection);
        parentWidth = parent.getWidth();
        childWidth = child.getWidth();
        int left = k == STATE_SETTLING || k == STATE_DRAGGING ? savedLeft : leftForState(k);
        child.offsetLeftAndRight(left - child.getLeft());
        child.setVisibility(k == STATE_HIDDEN ? View.INVISIBLE : View.VISIBLE);
        return true;
    }

    private int leftForState(int state) {
        return state == STATE_HIDDEN ? parentWidth : parentWidth - childWidth;
    }

    public int getState() {
        return k;
    }

    public void expand() {
        setState(STATE_EXPANDED);
    }

    public void hide() {
        setState(STATE_HIDDEN);
    }

    /** Moves the sheet to the state: at once before it is laid out, else by sliding there. */
    public void setState(int state) {
        if (state == STATE_DRAGGING || state == STATE_SETTLING) {
            throw new IllegalArgumentException("STATE_" + (state == STATE_DRAGGING ? "DRAGGING" : "SETTLING")
                    + " should not be set externally.");
        }
        V child = s != null ? s.get() : null;
        if (child == null || !child.isLaidOut()) {
            x(state);
            return;
        }
        z(child, state, false);
    }

    /** Slides the sheet to where the state puts it, then enters that state. */
    public void z(View child, int state, boolean releasing) {
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        int target = leftForState(state);
        if (child.getLeft() == target) {
            x(state);
            return;
        }
        child.setVisibility(View.VISIBLE);
        x(STATE_SETTLING);
        settleAnimator = ValueAnimator.ofInt(child.getLeft(), target);
        settleAnimator.setDuration(250);
        settleAnimator.addUpdateListener(animator -> {
            child.offsetLeftAndRight((Integer) animator.getAnimatedValue() - child.getLeft());
            float slideOffset = childWidth == 0 ? 0f : (float) (parentWidth - child.getLeft()) / childWidth;
            for (SideSheetCallback callback : new ArrayList<>(callbacks)) {
                callback.onSlide(child, slideOffset);
            }
            if (animator.getAnimatedFraction() >= 1f) {
                x(state);
            }
        });
        settleAnimator.start();
    }

    /** Enters the state and tells the callbacks; a hidden sheet becomes invisible. */
    public void x(int state) {
        if (k == state) {
            return;
        }
        k = state;
        V child = s != null ? s.get() : null;
        if (child == null) {
            return;
        }
        if (state == STATE_HIDDEN) {
            child.setVisibility(View.INVISIBLE);
        } else if (state == STATE_EXPANDED) {
            child.setVisibility(View.VISIBLE);
        }
        for (SideSheetCallback callback : new ArrayList<>(callbacks)) {
            callback.onStateChanged(child, state);
        }
    }

    public void addCallback(SideSheetCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(SideSheetCallback callback) {
        callbacks.remove(callback);
    }
}

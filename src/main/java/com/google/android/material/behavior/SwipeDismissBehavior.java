// Stand-in for Material Components' SwipeDismissBehavior (com.google.android.material:material),
// which no registry here serves. It lives with the sources, not in stubs/, because its drag helper
// field has the type of the program's own copy of the library's (DragHelper), so it builds only
// once that does.
package com.google.android.material.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.jp.adblock.obfuscated.DragHelper;

/**
 * Lets the user swipe a child of a CoordinatorLayout sideways to dismiss it; a short swipe slides
 * it back.
 */
public class SwipeDismissBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int SWIPE_DIRECTION_START_TO_END = 0;
    public static final int SWIPE_DIRECTION_END_TO_START = 1;
    public static final int SWIPE_DIRECTION_ANY = 2;

    /** Told when the view has been swiped away. */
    public interface OnDismissListener {
        void onDismiss(View view);

        void onDragStateChanged(int state);
    }

    /** The drag helper moving the view under a finger; this stand-in tracks the finger itself and keeps none. */
    public DragHelper d;
    private OnDismissListener listener;
    private int swipeDirection = SWIPE_DIRECTION_ANY;
    private float dragDismissThreshold = 0.5f;
    private float downX;
    private boolean dragging;
    private VelocityTracker velocityTracker;

    public SwipeDismissBehavior() {
    }

    public SwipeDismissBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnDismissListener listener) {
        this.listener = listener;
    }

    public void setSwipeDirection(int direction) {
        swipeDirection = direction;
    }

    /** The share of the view's width a swipe must pass to dismiss it. */
    public void setDragDismissDistance(float distance) {
        dragDismissThreshold = Math.max(0f, Math.min(distance, 1f));
    }

    public boolean canSwipeDismissView(View view) {
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                downX = event.getRawX();
                return false;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
                if (!dragging && canSwipeDismissView(child) && parent.o(child, (int) event.getX(), (int) event.getY())
                        && Math.abs(event.getRawX() - downX) > slop) {
                    dragging = true;
                    if (listener != null) {
                        listener.onDragStateChanged(1);
                    }
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float dx = event.getRawX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dragging && allowed(child, dx)) {
                    child.setTranslationX(dx);
                    child.setAlpha(1f - Math.min(1f, Math.abs(dx) / Math.max(1, child.getWidth())));
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (!dragging) {
                    return false;
                }
                dragging = false;
                boolean dismiss = event.getActionMasked() == MotionEvent.ACTION_UP && allowed(child, dx)
                        && (Math.abs(dx) >= child.getWidth() * dragDismissThreshold
                        || Math.abs(velocity) > ViewConfiguration.get(parent.getContext()).getScaledMinimumFlingVelocity()
                        && Math.signum(velocity) == Math.signum(dx));
                settle(child, dismiss ? Math.signum(dx) * child.getWidth() : 0, dismiss);
                return true;
            default:
                return dragging;
        }
    }

    private boolean allowed(View child, float dx) {
        if (swipeDirection == SWIPE_DIRECTION_ANY) {
            return true;
        }
        boolean rtl = child.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        boolean towardEnd = rtl ? dx < 0 : dx > 0;
        return swipeDirection == SWIPE_DIRECTION_START_TO_END ? towardEnd : !towardEnd;
    }

    private void settle(V child, float targetX, boolean dismiss) {
        if (listener != null) {
            listener.onDragStateChanged(2);
        }
        child.animate().translationX(targetX).alpha(dismiss ? 0f : 1f).setDuration(200).withEndAction(() -> {
            if (listener != null) {
                listener.onDragStateChanged(0);
                if (dismiss) {
                    listener.onDismiss(child);
                }
            }
        });
    }
}

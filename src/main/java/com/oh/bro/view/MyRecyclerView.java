/*
 * Tab list view: dispatchTouchEvent records the y of the touch in progress for getLastTouchY,
 * onSizeChanged forwards size changes to one listener, and findChildViewUnder hands hit testing to
 * a ChildHitTest when one is set. The listener and the hit test are each a single slot: setting
 * one replaces the previous one, and null restores the default behaviour.
 */
package com.oh.bro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The tab list: a RecyclerView that remembers where the finger is (NaN when none), reports size
 * changes, and can use its controller's hit test to find the child under a touch.
 */
public class MyRecyclerView extends RecyclerView {
    /** Told when the list's size changes. */
    public interface OnSizeChangedListener {
        void onSizeChanged(int width, int height, int oldWidth, int oldHeight);
    }

    /** Finds the child under a point, in place of the default hit test. */
    public interface ChildHitTest {
        View findChildAt(RecyclerView recyclerView, float x, float y);
    }

    /**
     * NaN before any touch and after a touch ends, so readers must test with Float.isNaN rather
     * than compare values.
     */
    private float lastTouchY = Float.NaN;
    private OnSizeChangedListener sizeListener;
    private ChildHitTest childHitTest;

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getLastTouchY() {
        return this.lastTouchY;
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        this.sizeListener = listener;
    }

    public void setChildHitTest(ChildHitTest hitTest) {
        this.childHitTest = hitTest;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Set on every event, before the superclass dispatches it, so the value is current while
        // the event is handled; ACTION_UP and ACTION_CANCEL reset it to NaN.
        this.lastTouchY = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                ? Float.NaN : event.getY();
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (this.sizeListener != null) {
            // Called after the superclass has handled the change, with the same values.
            this.sizeListener.onSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    public View findChildViewUnder(float x, float y) {
        if (this.childHitTest != null) {
            // When a hit test is set, its result is returned as is, including null, and the
            // default search is not used.
            return this.childHitTest.findChildAt(this, x, y);
        }
        return super.findChildViewUnder(x, y);
    }
}

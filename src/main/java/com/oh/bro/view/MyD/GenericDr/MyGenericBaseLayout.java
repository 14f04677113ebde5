/*
 * A frame container whose touches drive a lazily built DragHelper, redrawing each frame while that
 * helper settles. Unlike the card variant, it declines a press that lands on no child, so that
 * press can reach views underneath.
 */
package com.oh.bro.view.MyD.GenericDr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.jp.adblock.obfuscated.DragHelper;

public class MyGenericBaseLayout extends FrameLayout {

    public DragHelper dragHelper;

    // Created lazily on first use.
    public final DragHelper getDragHelper() {
        // One helper per view: the first call builds it with a MyGenericBaseLayoutHelper callback,
        // and every touch path reuses it.
        DragHelper h = dragHelper;
        if (h != null) return h;
        DragHelper.Callback callback = new MyGenericBaseLayoutHelper(this);
        DragHelper h2 = new DragHelper(getContext(), this, callback);
        dragHelper = h2;
        return h2;
    }

    @Override
    public final void computeScroll() {
        super.computeScroll();
        DragHelper h = dragHelper;
        if (h != null && h.continueSettling()) {
            // Asks for another frame, so computeScroll repeats until continueSettling returns
            // false.
            postInvalidateOnAnimation();
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        return getDragHelper().shouldInterceptTouchEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        DragHelper h = getDragHelper();
        // Let touches that start outside any child fall through.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && h.findTopChildUnder((int) event.getX(), (int) event.getY()) == null) {
            // Declining ACTION_DOWN means the framework sends no later events of this gesture
            // here.
            return false;
        }
        h.processTouchEvent(event);
        return true;
    }

    public MyGenericBaseLayout(Context context) {
        super(context);
    }

    public MyGenericBaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGenericBaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

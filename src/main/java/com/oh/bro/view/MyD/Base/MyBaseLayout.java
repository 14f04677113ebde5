/*
 * A card container that passes every touch to a lazily built DragHelper and keeps drawing frames
 * while that helper is still settling.
 */
package com.oh.bro.view.MyD.Base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.cardview.widget.CardView;

import com.jp.adblock.obfuscated.DragHelper;

public class MyBaseLayout extends CardView {

    public DragHelper dragHelper;

    // Created lazily on first use.
    public final DragHelper getDragHelper() {
        // Each call returns one shared helper; the first call builds it with a MyBaseLayoutHelper
        // callback bound to this view.
        DragHelper h = dragHelper;
        if (h != null) return h;
        DragHelper.Callback callback = new MyBaseLayoutHelper(this);
        DragHelper h2 = new DragHelper(getContext(), this, callback);
        dragHelper = h2;
        return h2;
    }

    @Override
    public final void computeScroll() {
        super.computeScroll();
        // Reads the field instead of calling getDragHelper, so a redraw before any touch creates
        // nothing.
        DragHelper h = dragHelper;
        if (h != null && h.continueSettling()) {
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
        h.processTouchEvent(event);
        // Always true, so the rest of each gesture keeps arriving here.
        return true;
    }

    public MyBaseLayout(Context context) {
        super(context);
    }

    public MyBaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyBaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

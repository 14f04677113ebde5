/*
 * Frame that can stop touch handling for itself and all its children: while passesTouches is true,
 * dispatchTouchEvent reports every event unhandled without dispatching it, so the parent can offer
 * it to views underneath.
 */
package com.oh.bro.globals.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public final class TabSwitcherFrame extends FrameLayout {
    public boolean passesTouches;
    public TabSwitcherFrame(Context context) {
        this(context, null);
    }

    public TabSwitcherFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabSwitcherFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // ──────────────────────────────────────────────────────────────
    // Touch Interception
    // ──────────────────────────────────────────────────────────────
    @Override
    public boolean dispatchTouchEvent(@SuppressWarnings("NullableProblems") MotionEvent ev) {
        // Allow touches to pass through to background views
        if(passesTouches)return false;
        // Otherwise touches go through FrameLayout's normal dispatch to the children.
        return super.dispatchTouchEvent(ev);
    }

    public boolean getPassesTouches(){return passesTouches;}
    public void setPassesTouches(boolean passesTouches){this.passesTouches = passesTouches;}
}

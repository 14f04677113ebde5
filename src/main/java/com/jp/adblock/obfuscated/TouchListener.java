/*
 * Passes touches to a gesture detector, chosen by kind, and decides through its return value
 * whether the view still gets the touch.
 */
package com.jp.adblock.obfuscated;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that feeds a gesture detector, picked by kind: 1 takes every touch on the page
 * preview's touch area for the preview's detector, 2 lets the quick guide's detector watch touches
 * on its page while the page still handles them.
 */
public final class TouchListener implements View.OnTouchListener {
    public final byte kind;
    public final Object owner;

    public TouchListener(Object owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.kind) {
            case 1:
                ((PagePreview) this.owner).gestureDetector.onTouchEvent(event);
                // Returning true takes every touch, so the touch area gets none.
                return true;
            case 2:
                ((GestureDetector) this.owner).onTouchEvent(event);
                // Returning false lets the page handle the touch as well.
                return false;
            default:
                // Other kinds ignore the touch and let it through.
                return false;
        }
    }
}

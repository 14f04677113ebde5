/*
 * Stores the position of each first touch down into a shared TouchPoint and never takes the touch.
 */
package com.jp.adblock.obfuscated;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that only records where a touch goes down (kind 4, on cover-flow tab cards), so
 * the click that follows can act by position. The touch itself goes on to the view.
 */
public final class TouchRecorder implements View.OnTouchListener {
    public final byte kind;
    public final TouchPoint point;

    public TouchRecorder(TouchPoint point, byte kind) {
        this.kind = kind;
        this.point = point;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // getActionMasked removes the pointer index, so a second finger arrives as
        // ACTION_POINTER_DOWN and is not recorded.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            this.point.x = event.getX();
            this.point.y = event.getY();
        }
        // Always false, so the view still gets the touch and can raise its click.
        return false;
    }
}

/*
 * Sends a view's touch events to a GestureDetector whose listener is built with this controller,
 * giving it access to view, hitTester and action. The detector needs every event of a gesture,
 * from the down through the moves to the up, passed through onTouch in order to tell a long press
 * from a tap or a scroll. GestureDetector uses the looper of the thread that creates it, so the
 * controller must be built on a thread that has one, such as the main thread.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Watches touches on the home page for a long press on an empty spot: hitTester says from the
 * raw screen point whether the spot is empty, and action then runs with haptic feedback.
 */
public final class LongPressController {
    public final View view;
    public final Function2 hitTester;
    public final Function0 action;
    public final GestureDetector detector;

    public LongPressController(Context context, View view, Function2 hitTester, Function0 action) {
        this.view = view;
        this.hitTester = hitTester;
        this.action = action;
        this.detector = new GestureDetector(context, new GestureDetectorListener(this, (byte) 2));
    }

    /** Feeds one touch event seen on the page to the long-press detection. */
    public final void onTouch(MotionEvent event) {
        this.detector.onTouchEvent(event);
    }
}

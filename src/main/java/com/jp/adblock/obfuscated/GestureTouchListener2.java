/*
 * Feeds every touch on a view into a GestureDetector whose callbacks go to a
 * GestureDetectorListener built around this object with tag 4. type and container record what the
 * listener was made for: type 0 with a SwipeAction, type 1 with a SnackBar.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.oh.bro.activity.MainActivity;
import com.oh.bro.view.dialog.mySnackBar.SnackBar;

public final class GestureTouchListener2 implements View.OnTouchListener {
    public Object container;
    public byte type;
    public final GestureDetector detector;

    public GestureTouchListener2(Context context) {
        context.getClass();
        // The detector is built here, before the delegating constructors assign type and
        // container; called on its own, this constructor leaves type 0 and container null.
        this.detector = new GestureDetector(context, new GestureDetectorListener(this, (byte) 4));
    }

    public GestureTouchListener2(SwipeAction swipeAction, MainActivity mainActivity) {
        this(mainActivity);
        this.type = (byte) 0;
        this.container = swipeAction;
    }

    public GestureTouchListener2(SnackBar snackBar, Context context) {
        this(context);
        this.type = (byte) 1;
        this.container = snackBar;
        context.getClass();
    }

    public final void handleEvent(MotionEvent motionEvent) {
    }

    public final void onLongPress() {
    }

    public final void onFling() {
    }

    public final void onDoubleTap() {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        view.getClass();
        motionEvent.getClass();
        // Returns the detector's verdict, true when it consumed the event.
        return this.detector.onTouchEvent(motionEvent);
    }
}

/*
 * Dialog base class that records the screen coordinates of the latest touch event it dispatches,
 * so subclasses or callers can read where the user last touched.
 */
package com.oh.bro.view.dialog.MyCustomMenu;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatDialog;

public class MyAlertBaseWithTouchListener extends AppCompatDialog {

    /**
     * Raw screen coordinates truncated to int; both stay 0 until the first touch event arrives.
     */
    public int lastTouchedXPosOnAlert = 0;
    public int lastTouchedYPosOnAlert = 0;

    protected MyAlertBaseWithTouchListener(Context context) {
        super(context);
    }

    protected MyAlertBaseWithTouchListener(Context context, int i) {
        super(context, i);
    }

    protected MyAlertBaseWithTouchListener(Context context, boolean z, DialogInterface.OnCancelListener onCancelListener) {
        super(context, z, onCancelListener);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recorded before calling super, so the values are current even when a child view consumes
        // the event.
        this.lastTouchedXPosOnAlert = (int) ev.getRawX();
        this.lastTouchedYPosOnAlert = (int) ev.getRawY();
        return super.dispatchTouchEvent(ev);
    }

}

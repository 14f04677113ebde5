/*
 * Keeps the window state saved for see-through mode, and restore puts it back. restore removes the
 * pre-draw listener, makes the frame leave see-through and recolors the system bars from the
 * activity. It then resets the window background, the pixel format and, on Android 11 and later,
 * translucency.
 */
package com.jp.adblock.obfuscated;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;

import com.jp.commons.MyScreen;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.view.SeeThroughFrameLayout;

import java.util.List;

/**
 * Undoes the see-through window state. restore does nothing unless active is set.
 */
public final class SeeThroughWindowHelper {
    public final MainActivity activity;
    public Drawable savedBackground;
    public int savedFormat;
    public boolean active;
    public List savedVisibility;
    public ColorDrawable transparentBackground;
    public final SeeThroughPreDrawListener preDrawListener;
    public boolean listening;

    public SeeThroughWindowHelper(MainActivity activity) {
        this.activity = activity;
        // restore passes this to setFormat unless another value is saved first.
        this.savedFormat = -1;
        this.savedVisibility = kotlin.collections.EmptyList.INSTANCE;
        this.transparentBackground = new ColorDrawable(0);
        this.preDrawListener = new SeeThroughPreDrawListener(this, (byte) 0);
    }

    public final void restore() {
        if (active) {
            // Cleared before any work, so a second call returns at once.
            active = false;

            MainActivity activity = this.activity;
            FrameLayout frameLayout = activity.snackBarAnchor;
            // Listener removal and exitSeeThrough happen only when the anchor is a
            // SeeThroughFrameLayout.
            SeeThroughFrameLayout seeThroughFrame = (frameLayout instanceof SeeThroughFrameLayout ? (SeeThroughFrameLayout) frameLayout : null);
            if (seeThroughFrame != null) {
                ViewTreeObserver viewTreeObserver = seeThroughFrame.getViewTreeObserver();
                if (viewTreeObserver != null)
                    viewTreeObserver.removeOnPreDrawListener(preDrawListener);
            }
            this.savedVisibility = kotlin.collections.EmptyList.INSTANCE;
            if (seeThroughFrame != null) seeThroughFrame.exitSeeThrough();
            // The anchor is read again without the type check, so a plain FrameLayout still gets
            // its bar colors reset.
            FrameLayout anchor = activity.snackBarAnchor;
            if (anchor != null) {
                MyScreen.setSystemBarsColor(anchor, activity.getStatusBarColor(), activity.computeThemeColor());
            }

            // Put back the saved background and format. Nulling savedBackground releases the
            // reference to the old drawable.
            Window window = activity.getWindow();
            window.setBackgroundDrawable(savedBackground);
            savedBackground = null;
            window.setFormat(savedFormat);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                try {
                    // A RuntimeException here is logged, not rethrown, and the steps already done
                    // stay in place.
                    InsetsUtils.setTranslucent(activity, false);
                } catch (RuntimeException e) {
                    Log.w("SeeThroughWindow", "Couldn't make the window ".concat("opaque"), e);
                }
            }

        }
    }

}

/*
 * A one-shot Runnable holding a snapshot of the insets, cutout and bar visibility taken when it
 * was built. run derives the main frame's padding from that snapshot alone, so a later change of
 * insets reaches the frame only through a new runnable. After the padding it refreshes the gutters
 * and asks view for a new layout.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.widget.FrameLayout;

import com.oh.bro.activity.MainActivity;

/**
 * The layout half of MainActivity's window insets handling, posted so it runs after the insets
 * dispatch: pads the main frame clear of the system bars that show and of side cutouts, then
 * refreshes the home list's side gutters from the insets just recorded.
 */
public final class InsetsLayoutRunnable implements Runnable {
    public final MainActivity activity;
    public final FrameLayout frame;
    /** True when the status bar or the navigation bar shows. */
    public final boolean barsVisible;
    public final View view;
    public final ContentInsets insets;
    public final DisplayCutoutCompat cutout;
    public final WindowInsetsHolder windowInsets;
    /** True when the status bar shows. */
    public final boolean statusBarVisible;

    public InsetsLayoutRunnable(MainActivity activity, FrameLayout frame, boolean barsVisible, View view,
                                ContentInsets insets, DisplayCutoutCompat cutout, WindowInsetsHolder windowInsets,
                                boolean statusBarVisible) {
        this.activity = activity;
        this.frame = frame;
        this.barsVisible = barsVisible;
        this.view = view;
        this.insets = insets;
        this.cutout = cutout;
        this.windowInsets = windowInsets;
        this.statusBarVisible = statusBarVisible;
    }

    @Override
    public final void run() {
        ContentInsets insets = this.insets;
        // Hidden bars (full screen) leave their edge unpadded; side cutouts are avoided either way.
        int left = Math.max(this.barsVisible ? insets.left : 0, this.cutout != null ? this.cutout.getSafeInsetLeft() : 0);
        int right = Math.max(this.barsVisible ? insets.right : 0, this.cutout != null ? this.cutout.getSafeInsetRight() : 0);
        // The top follows the status bar alone, while the bottom and sides follow either bar, so
        // with only the navigation bar showing the top is 0.
        int top = this.statusBarVisible ? insets.top : 0;
        int bottom = this.barsVisible ? insets.bottom : 0;
        FrameLayout frame = this.frame;
        if (frame.getPaddingLeft() != left || frame.getPaddingTop() != top
                || frame.getPaddingRight() != right || frame.getPaddingBottom() != bottom) {
            frame.setPadding(left, top, right, bottom);
        }
        // This and the layout request run on every call, whether or not the padding changed.
        this.activity.refreshHomeCornerGutters();
        this.view.requestLayout();
    }
}

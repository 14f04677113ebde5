/*
 * Runnable posted at points in a snack bar's life. The kind byte chooses between taking the bar
 * out of its parent and dismissing it.
 */
package com.jp.adblock.obfuscated;

import android.view.ViewGroup;
import android.view.ViewParent;

import com.oh.bro.view.dialog.mySnackBar.SnackBar;

/**
 * Step of a snack bar's life, picked by kind: 1 is the auto-dismiss after the bar's time, 2 ends
 * the hide animation by taking the bar out of its parent, 3 and 4 end a swipe that slid it off to
 * the left or right. Kinds 1, 3 and 4 dismiss the bar as cancelled, so its cancel listener still
 * commits what the bar offered to undo.
 */
public final class ViewAnimationAction implements Runnable {
    public final byte kind;
    public final SnackBar snackBar;

    public ViewAnimationAction(SnackBar snackBar, byte kind) {
        this.kind = kind;
        this.snackBar = snackBar;
    }

    @Override
    public final void run() {
        SnackBar bar = this.snackBar;
        switch (this.kind) {
            case 2: {
                // The bar may already be detached; it is removed only when its parent is a
                // ViewGroup.
                ViewParent parent = bar.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(bar);
                }
                return;
            }
            case 1:
            case 3:
            case 4:
                // The timeout and both swipe directions make the same dismiss(true) call, so all
                // three end alike. Any other kind does nothing.
                bar.dismiss(true);
                return;
            default:
                return;
        }
    }
}

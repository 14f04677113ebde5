/*
 * Decides whether one settings row shows or is hidden each time it runs. Both the SDK level and
 * the on-the-fly preference are read afresh on every run, so the same runnable can be run again
 * after the preference changes. Any kind other than 1 leaves the view untouched.
 */
package com.jp.adblock.obfuscated;

import android.os.Build;
import android.view.View;

import com.jp.commons.preference.MyPrefMgr;

/**
 * Re-checks whether a settings row applies, picked by kind: 1 shows the see-through preview
 * option only where it works (Android 11 and later) and while on-the-fly mode, which opens the
 * quick view it affects, is on.
 */
public final class VisibilityRunnable implements Runnable {
    public final byte kind;
    public final View view;

    public VisibilityRunnable(View view, byte kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1: {
                boolean applies = Build.VERSION.SDK_INT >= 30 && MyPrefMgr.isEnabledOnTheFlyMode();
                this.view.setVisibility(applies ? View.VISIBLE : View.GONE);
                return;
            }
            default:
                return;
        }
    }
}

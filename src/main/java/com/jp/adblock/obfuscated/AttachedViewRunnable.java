/*
 * A deferred check that keeps a TabCoverView in step with the TabWebView it covers. Type 0 removes
 * the cover once the covered view has left the window. Any other type puts the cover back over a
 * covered view that is still attached. Both paths do nothing if the owner now covers a different
 * view, so a run posted for an earlier view has no effect.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

public final class AttachedViewRunnable implements Runnable {
    public final byte type;
    public final TabCoverView owner;
    public final View view;

    public AttachedViewRunnable(TabCoverView owner, View view, byte type) {
        this.type = type;
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void run() {
        byte type = this.type;
        View view = this.view;
        TabCoverView owner = this.owner;
        switch (type) {
            case 0:
                if (owner.getCovered() == view && !((TabWebView) view).isAttachedToWindow()) {
                    owner.removeFromParent();
                }
                return;
            default:
                if (owner.getCovered() == view) {
                    TabWebView attached = (TabWebView) view;
                    if (attached.isAttachedToWindow()) {
                        // stillWanted decides whether the current covered view keeps its cover.
                        // When it returns false, the listener is taken off the old view, the view
                        // is restored and the reference is cleared before the cover is attached
                        // again.
                        if ((Boolean) owner.stillWanted.invoke(attached)) {
                            owner.attachOverCovered();
                        } else {
                            ViewAttachListener listener = owner.placer;
                            TabWebView covered = owner.covered;
                            if (covered != null) {
                                if (covered != null) {
                                    covered.removeOnAttachStateChangeListener(listener);
                                    owner.restoreCovered(covered);
                                }
                                owner.covered = null;
                            }
                            owner.attachOverCovered();
                        }
                    }
                }
                return;
        }
    }
}

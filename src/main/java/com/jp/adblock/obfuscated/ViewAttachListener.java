/*
 * One attach-state listener class serves several owners. The kind byte fixes the type that target
 * is cast to in both callbacks and picks the branch that runs. Kinds 5, 8 and 10 act on both
 * attach and detach, so a view that attaches again registers again. Kind 6 acts only on detach,
 * and kind 7 only on attach.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import com.jp.commons.view.MyHeader;

/**
 * Attach-state listener, picked by kind:
 * 5 hooks a backup status pill's layout watcher on its menu header while the pill is attached,
 * 6 drops a pending soft-keyboard request when its view leaves the window,
 * 7 starts a download footer check when its container is attached,
 * 8 keeps a site settings section registered for preference changes while attached,
 * 10 places a tab cover over its web view again on attach and removes it on detach.
 */
public final class ViewAttachListener implements View.OnAttachStateChangeListener {
    public final byte kind;
    public final Object target;

    public ViewAttachListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        switch (this.kind) {
            case 5: {
                // target must match the kind's type; a mismatch throws ClassCastException at this
                // cast.
                TabStripController controller = (TabStripController) this.target;
                ((MyHeader) controller.container).addOnLayoutChangeListener((View.OnLayoutChangeListener) controller.action);
                // Visibility is refreshed at once because the layout watcher fires only on the
                // next layout change.
                controller.updateVisibility();
                return;
            }
            case 7:
                ((DownloadTask) this.target).observeAttach();
                return;
            case 8:
                // addIfAbsent stops a repeated attach from registering the section twice.
                SitePrefsListeners.listeners.addIfAbsent((SitePrefsListener) this.target);
                return;
            case 10: {
                TabCoverView cover = (TabCoverView) this.target;
                // The cover work is posted instead of being done inside the callback, so it runs
                // after the current attach dispatch; byte 1 asks AttachedViewRunnable for the
                // attach work and byte 0 for the detach work.
                view.post(new AttachedViewRunnable(cover, view, (byte) 1));
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        switch (this.kind) {
            case 5: {
                TabStripController controller = (TabStripController) this.target;
                ((MyHeader) controller.container).removeOnLayoutChangeListener((View.OnLayoutChangeListener) controller.action);
                return;
            }
            case 6:
                ((SoftInputFocusListener) this.target).unregister();
                return;
            case 8:
                // Unregistering on detach stops preference changes from reaching a section that is
                // no longer on screen.
                SitePrefsListeners.listeners.remove((SitePrefsListener) this.target);
                return;
            case 10: {
                TabCoverView cover = (TabCoverView) this.target;
                view.post(new AttachedViewRunnable(cover, view, (byte) 0));
                return;
            }
            default:
                return;
        }
    }
}

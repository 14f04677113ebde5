/*
 * A Consumer that gets the result of the restore-marker check and decides whether the floating tab
 * is shown again.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.R;

import java.util.function.Consumer;

/**
 * The last step of a floating tab's session restore (kind 0, the only kind made): it gets whether
 * the restore marker of BlobCallable kind 1 was already there. A marker left by an earlier launch
 * means that launch's restore never finished, so the tab stays a normal tab and the failure is
 * shown; otherwise the tab floats again. The marker is removed once this attempt is over.
 */
public final class TabRestoreAction implements Consumer {
    public final FloatingTabController controller;
    public final TabModel tabModel;
    public final byte kind;

    public TabRestoreAction(FloatingTabController controller, TabModel tabModel, byte kind) {
        this.controller = controller;
        this.tabModel = tabModel;
        this.kind = kind;
    }

    @Override
    public void accept(Object markerExisted) {
        try {
            // Only Boolean.TRUE counts as an existing marker; null or any other value floats the
            // tab again.
            if (Boolean.TRUE.equals(markerExisted)) {
                controller.showToastWhenResumed(R.string.floating_tab_restore_failed);
            } else {
                controller.showTab(tabModel, 0, false);
            }
        } finally {
            // This runs in finally, so the marker is deleted even if showing the tab or the toast
            // throws, and the next launch does not see this attempt as unfinished.
            controller.getRestoreFile().delete();
        }
    }
}

/*
 * A view filter bound to a split handle view, with the kind byte picking the action. Kind 0 swaps
 * the split panes and any other kind shows an undo snackbar, both through the owner's
 * TabStripController.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

public final class ToolbarClickListener2 implements ViewFilter {
    public final byte kind;
    public final SplitHandleView handleView;

    public ToolbarClickListener2(SplitHandleView splitHandleView, byte b2) {
        this.kind = b2;
        this.handleView = splitHandleView;
    }

    @Override // com.jp.adblock.obfuscated.ViewFilter
    public final boolean accept(View view) {
        switch (this.kind) {
            case 0:
                view.getClass();
                TabStripController tabStripController = this.handleView.owner.activityRef;
                // With no controller the action is skipped, yet accept still returns true, as in
                // the other branch.
                if (tabStripController != null) {
                    tabStripController.swapSplitPanes();
                }
                return true;
            default:
                view.getClass();
                TabStripController tabStripController2 = this.handleView.owner.activityRef;
                if (tabStripController2 != null) {
                    tabStripController2.showUndoSnackbar();
                }
                return true;
        }
    }
}

/*
 * Captures everything needed to redo a split at the moment it ends, and runs when the snack bar's
 * undo is clicked. The presence check asks getTabList separately for each tab, so the two tabs may
 * belong to different lists. After pairing, applyTabLayout lays out tab, and the TabManager behind
 * controller.source is told to refresh all.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.view.dialog.mySnackBar.MySnackBarInterface;

/**
 * The undo of a split that was just ended: pairs the two tabs again with the pane side and ratio
 * they had, and lays the split out anew. Nothing happens when either tab was closed meanwhile.
 */
public final class SplitUndoAction implements MySnackBarInterface.OnClickListener {
    public final TabStripController controller;
    public final TabModel tab;
    public final TabModel partner;
    /**
     * The pane side that tab had, handed back to pairTabs unchanged together with splitRatio.
     */
    public final boolean secondary;
    public final float splitRatio;

    public SplitUndoAction(TabStripController controller, TabModel tab, TabModel partner, boolean secondary, float splitRatio) {
        this.controller = controller;
        this.tab = tab;
        this.partner = partner;
        this.secondary = secondary;
        this.splitRatio = splitRatio;
    }

    @Override
    public final void onClick() {
        if (!controller.getTabList(tab).contains(tab) || !controller.getTabList(partner).contains(partner)) {
            return;
        }
        controller.pairTabs(tab, partner, secondary, splitRatio);
        controller.applyTabLayout(tab);
        ((TabManager) controller.source).refreshAll();
    }
}

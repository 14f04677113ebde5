/*
 * A Runnable bound to one closed tab that puts it back. The guard is read before it is written, so
 * running it twice restores the tab at most once.
 */
package com.jp.adblock.obfuscated;

import kotlin.jvm.internal.Ref;

/**
 * Undoes closing the floating tab: the tab goes back into the tab list where it was and is
 * shown, and its entry in the recently closed list is dropped. The shared guard lets the undo
 * (or the snackbar's dismissal) act only once.
 */
public final class ConfirmAction implements Runnable {
    public final FloatingTabController controller;
    public final Ref.BooleanRef undoGuard;
    public final long undoId;
    public final TabModel closedTab;
    public final int normalIndex;

    public ConfirmAction(FloatingTabController controller, Ref.BooleanRef undoGuard, long undoId, TabModel closedTab, int normalIndex) {
        this.controller = controller;
        this.undoGuard = undoGuard;
        this.undoId = undoId;
        this.closedTab = closedTab;
        this.normalIndex = normalIndex;
    }

    @Override
    public void run() {
        // The guard is shared with the other handler of the same close, so once either side sets
        // it the other does nothing.
        if (undoGuard.element) {
            return;
        }
        undoGuard.element = true;
        RecentlyClosedTabs.discardTab(undoId);
        // The recently closed entry is dropped first, then the tab returns at normalIndex, the
        // position it held before it closed.
        controller.tabManager.insertTab(closedTab, normalIndex, true);
    }
}

package com.jp.adblock.obfuscated;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The undo action of the "tab closed" snack bar: puts the closed tab back at the position it had,
 * shows it again if it had the focus, and drops its entry (recentId) from Recently closed.
 */
public final class UndoRestoreAction implements Runnable, View.OnClickListener, Function0 {
    public final TabManager tabManager;
    public final long recentId;
    public final TabModel tabModel;

    public UndoRestoreAction(TabManager tabManager, long recentId, TabModel tabModel) {
        this.tabManager = tabManager;
        this.recentId = recentId;
        this.tabModel = tabModel;
    }

    @Override
    public final void run() {
        RecentlyClosedTabs.discardTab(this.recentId);
        this.tabManager.insertTab(this.tabModel, this.tabModel.closedIndex, this.tabModel.wasFocused);
    }

    @Override
    public final void onClick(View view) {
        run();
    }

    @Override
    public final Object invoke() {
        run();
        return Unit.INSTANCE;
    }
}

/*
 * Answers a HistoryKeyLoader's questions on behalf of the tab manager, with one instance per role
 * chosen by kind. The no-argument invoke serves the run check (kind 0) and the tab list (kind 1),
 * and the two-argument invoke stores a history that was read onto its tab.
 */
package com.jp.adblock.obfuscated;

import com.jp.commons.preference.MyPrefMgr;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The tab manager's answers to a HistoryKeyLoader, picked by kind:
 * 0 whether the run may go on (tabs are kept when the app exits);
 * 1 the normal tabs (private tabs keep their history in memory only);
 * 2 keeps a tab's loaded history in memory.
 */
public final class HistoryKeyCallback implements Function0, Function2 {
    /**
     * The manager whose normal tab list kind 1 hands out; kinds 0 and 2 never read it.
     */
    public final TabManager tabManager;
    public final byte kind;

    public HistoryKeyCallback(TabManager tabManager, byte kind) {
        this.tabManager = tabManager;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Every kind other than 0 falls through to the tab list, so only kind 0 returns a Boolean.
        if (kind == 0) {
            return !MyPrefMgr.isCloseTabsWhenExit();
        }
        return tabManager.normalTabs;
    }

    /** Kind 2: a history read for the tab; kept unless the tab got one meanwhile. */
    @Override
    public final Object invoke(Object tab, Object history) {
        TabModel model = (TabModel) tab;
        // A null history leaves the tab untouched, and bytes already on the tab win over the late
        // disk read.
        if (history != null && model.historyBytes == null) {
            model.historyBytes = (byte[]) history;
        }
        return Unit.INSTANCE;
    }
}

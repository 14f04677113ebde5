package com.jp.adblock.obfuscated;

import java.util.List;

/** Where a RecentlyClosedTabsLoader hands the recently closed tab groups it read. */
public interface ValueFilter {
    /** Asks for the groups to be read again. */
    void refresh();

    /** Takes the groups, newest first. */
    void setClosedTabs(List closedTabs);
}

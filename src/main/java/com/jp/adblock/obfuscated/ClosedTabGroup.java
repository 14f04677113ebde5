/*
 * Immutable record of one recently closed group: its id, the close time held twice, and the closed
 * tabs. The constructor copies closedAt into metadata, so the two always match.
 */
package com.jp.adblock.obfuscated;

import java.util.List;

/** Tabs closed together (one close action), as kept in the recently closed list. */
public final class ClosedTabGroup {
    public final long id;
    /** When the tabs were closed, in milliseconds since the epoch. */
    public final long closedAt;
    /** The same time, under the name the list filters read it by. */
    public final long metadata;
    /** The closed tabs, as TabRestoreData. */
    public final List tabs;

    public ClosedTabGroup(long id, long closedAt, List tabs) {
        this.id = id;
        this.closedAt = closedAt;
        this.metadata = closedAt;
        this.tabs = tabs;
    }
}

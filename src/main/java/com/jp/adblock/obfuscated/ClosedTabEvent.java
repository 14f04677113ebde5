/*
 * Event object carrying one ClosedTabGroup, so a listener knows which recently closed entry it
 * concerns.
 */
package com.jp.adblock.obfuscated;

/** A change to one recently closed tab group, naming the group it applies to. */
public final class ClosedTabEvent {
    public final ClosedTabGroup tab;

    public ClosedTabEvent(ClosedTabGroup tab) {
        this.tab = tab;
    }
}

/*
 * Immutable pair of a dropped-event count, held as a long, and the EventDropReason it was counted
 * under.
 */
package com.jp.adblock.obfuscated;

/**
 * How many events of one log source were dropped for one reason.
 */
public final class Sequence2 {
    public final long eventsDroppedCount;
    public final EventDropReason reason;

    public Sequence2(long eventsDroppedCount, EventDropReason reason) {
        this.eventsDroppedCount = eventsDroppedCount;
        this.reason = reason;
    }
}

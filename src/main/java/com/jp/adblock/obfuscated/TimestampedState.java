/*
 * A touch-callback subclass, built by passing 0, 0 to its parent, that only carries public timing,
 * count and state fields; lastSeenAt starts at -1 and the rest at zero.
 */
package com.jp.adblock.obfuscated;

public final class TimestampedState extends BaseItemTouchCallback {
    public long elapsedMillis;
    public long finishedAt;
    public int itemCount;
    public int pageSize;
    public byte state;
    public long startedAt;
    public long lastSeenAt = -1;

    public TimestampedState() {
        super(0, 0);
    }
}

/*
 * Keeps released PoolEntry objects in a deque; recycle clears each entry's key and value before
 * queueing it, under the instance lock.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayDeque;

public final class ObjectPool {
    public final ArrayDeque pool;

    public ObjectPool(byte mode) {
        switch (mode) {
        case 1:
            this.pool = new ArrayDeque<>();
            return;
        default:
            this.pool = new ArrayDeque<>(0);
            return;
        }
    }

    public final synchronized void recycle(PoolEntry entry) {
        entry.key = null;
        entry.value = null;
        this.pool.offer(entry);
    }
}

/*
 * Implements CommonUtils's atomic operations through five caller-supplied
 * AtomicReferenceFieldUpdater instances, each bound to one volatile field of WaiterNode or
 * SyncState. The two setters write with lazySet. The three compare-and-set methods share one loop
 * that returns true once the swap lands and false once the field holds a different reference.
 */
package com.jp.adblock.obfuscated;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicHelperFieldUpdater extends CommonUtils {
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater headUpdater;
    public final AtomicReferenceFieldUpdater waitersUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;

    public AtomicHelperFieldUpdater(AtomicReferenceFieldUpdater thread, AtomicReferenceFieldUpdater next, AtomicReferenceFieldUpdater head, AtomicReferenceFieldUpdater waiters, AtomicReferenceFieldUpdater value) {
        this.threadUpdater = thread;
        this.nextUpdater = next;
        this.headUpdater = head;
        this.waitersUpdater = waiters;
        this.valueUpdater = value;
    }

    @Override
    public final void setNextWaiter(WaiterNode waiterNode, WaiterNode newWaiterNode) {
        // lazySet is an ordered store that other threads may see later than a plain volatile write
        // would make visible.
        this.nextUpdater.lazySet(waiterNode, newWaiterNode);
    }

    @Override
    public final void setWaiterThread(WaiterNode waiterNode, Thread newThread) {
        this.threadUpdater.lazySet(waiterNode, newThread);
    }

    @Override
    public final boolean compareAndSetState(SyncState syncState, ChainNode expect) {
        // The loop retries while a re-read still shows expect and returns false as soon as the
        // field holds something else; the value swapped in is always ChainNode.EMPTY, not a caller
        // argument.
        while (!this.waitersUpdater.compareAndSet(syncState, expect, ChainNode.EMPTY)) {
            if (this.waitersUpdater.get(syncState) != expect) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean compareAndSetItem(SyncState node, Object expect, Object update) {
        while (!this.valueUpdater.compareAndSet(node, expect, update)) {
            if (this.valueUpdater.get(node) != expect) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean compareAndSetNext(SyncState node, WaiterNode expect, WaiterNode update) {
        while (!this.headUpdater.compareAndSet(node, expect, update)) {
            if (this.headUpdater.get(node) != expect) {
                return false;
            }
        }
        return true;
    }
}

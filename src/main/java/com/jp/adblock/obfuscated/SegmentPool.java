/*
 * Keeps spare Segment2 objects in buckets picked by thread id, each bucket an AtomicReference to a
 * singly linked list through next. The EMPTY sentinel acts as a lock: getAndSet claims a bucket,
 * and getting EMPTY back means another thread holds it, in which case recycle drops the segment
 * and take allocates a new one. The head's capacity counts 8192 per pooled segment, so a bucket
 * holds at most eight segments (65536).
 */
package com.jp.adblock.obfuscated;

import java.util.concurrent.atomic.AtomicReference;

public abstract class SegmentPool {
    /**
     * Sentinel placed in a bucket while a thread works on it; take never returns it, because a
     * claimed bucket makes take allocate instead.
     */
    public static final Segment2 EMPTY = new Segment2(0, 0, false, new byte[0]);
    public static final AtomicReference[] pools;
    public static final int poolSize;

    static {
        // Rounds twice the processor count down to a power of two so poolSize - 1 works as a bit
        // mask; 4 processors give 8, highestOneBit(7) = 4 buckets, and 1 processor gives a single
        // bucket.
        int i = Runtime.getRuntime().availableProcessors() << 1;
        int count = Integer.highestOneBit(i - 1);
        poolSize = count;
        AtomicReference[] references = new AtomicReference[count];
        for (int index = 0; index < references.length; index++) {
            references[index] = new AtomicReference();
        }
        pools = references;
    }

    public static final void recycle(Segment2 seg) {
        // Only a segment unlinked from any list may be pooled; a linked one fails the requirement
        // at the end.
        if (seg.next == null && seg.prev == null) {
            // Shared segments are never pooled; the method just returns.
            if (!seg.shared) {
                int i = poolSize - 1;
                int index = i & (int) Thread.currentThread().getId();
                AtomicReference reference = pools[index];
                Segment2 lock = EMPTY;
                Segment2 first = (Segment2) reference.getAndSet(lock);
                // Another thread holds this pool; drop the segment.
                if (first != lock) {
                    int firstCapacity;
                    if (first != null) {
                        firstCapacity = first.capacity;
                    } else {
                        firstCapacity = 0;
                    }

                    // Pool is full; put the old head back.
                    if (firstCapacity >= 65536) {
                        reference.set(first);
                        return;
                    }

                    seg.next = first;
                    seg.pos = 0;
                    // The new head records the bucket total; pushing onto a head of 16384 sets
                    // 24576.
                    seg.capacity = firstCapacity + 8192;
                    reference.set(seg);
                    return;
                }
            }
            return;
        }
        // Reached only when seg still has a next or prev link.
        Requirements.fail("Failed requirement.");
    }

    /**
     * Pops the head of this thread's bucket and resets its next and capacity, or returns a fresh
     * Segment2 when the bucket is empty or claimed by another thread.
     */
    public static final Segment2 take() {
        int i = poolSize - 1;
        int index = i & (int) Thread.currentThread().getId();
        AtomicReference reference = pools[index];
        Segment2 lock = EMPTY;
        boolean locked = false;
        // Claims the bucket; every claiming path must store a value back, or the bucket stays
        // locked and later calls always allocate.
        Segment2 first = (Segment2) reference.getAndSet(lock);
        if (first == lock) {
            locked = true;
        }

        if (!locked) {
            if (first != null) {
                // Storing the rest of the list both removes the head and releases the lock.
                reference.set(first.next);
                first.next = null;
                first.capacity = 0;
                return first;
            } else {
                // Releases the lock on an empty bucket before allocating.
                reference.set(null);
                return new Segment2();
            }
        } else {
            return new Segment2();
        }
    }
}

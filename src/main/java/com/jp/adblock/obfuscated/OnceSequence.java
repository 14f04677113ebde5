/*
 * Wraps a sequence so that only one iterator can be taken from it. getAndSet(null) atomically
 * hands the source to the first iterator() caller, even when calls come from different threads.
 * Any later call finds null, calls c.r with a message and returns null.
 */
package com.jp.adblock.obfuscated;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class OnceSequence implements wc2 {
    public final AtomicReference sourceRef;

    public OnceSequence(wc2 sequence) {
        this.sourceRef = new AtomicReference(sequence);
    }

    @Override
    public final Iterator iterator() {
        wc2 sequence = (wc2) this.sourceRef.getAndSet(null);
        if (sequence != null) {
            return sequence.iterator();
        }
        c.r("This sequence can be consumed only once.");
        return null;
    }
}

/*
 * Holds two parallel arrays, both sized count at construction, plus the context they belong to.
 * size starts at 0 and the constructor fills no slot, so every index stays null until set.
 */
package com.jp.adblock.obfuscated;

import kotlin.coroutines.CoroutineContext;

/**
 * The thread state saved for a context that holds several ContinuationMarker elements: each
 * marker in frames, and at the same index in buffer the state it replaced, so they can be put
 * back in reverse order.
 */
public final class CollectorState {
    public final CoroutineContext context;
    public final Object[] buffer;
    public final ContinuationMarker[] frames;
    public int size;

    public CollectorState(CoroutineContext context, int count) {
        this.context = context;
        this.buffer = new Object[count];
        this.frames = new ContinuationMarker[count];
    }
}

/*
 * Kotlin function reference exposed as the singleton CREATE_SEGMENT. Invoking it reads the first
 * argument as a long id (any Number) and casts the second to the previous SemaphoreSegment. It
 * then returns a new SemaphoreSegment built from that id and previous segment, with 0 as the third
 * argument.
 */
package com.jp.adblock.obfuscated;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SegmentFactory extends FunctionReferenceImpl implements Function2 {
    public static final SegmentFactory CREATE_SEGMENT = new SegmentFactory(2, Semaphores.class, "createSegment",
            "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

    @Override
    public final Object invoke(Object id, Object prev) {
        long longValue = ((Number) id).longValue();
        SemaphoreSegment previous = (SemaphoreSegment) prev;
        int segmentSize = Semaphores.segmentSize;
        return new SemaphoreSegment(longValue, previous, 0);
    }

    public SegmentFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}

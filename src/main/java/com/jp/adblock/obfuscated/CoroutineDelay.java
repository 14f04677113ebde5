/*
 * One static pass-through to kotlinx DelayKt.delay that keeps no state.
 */
package com.jp.adblock.obfuscated;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.DelayKt;

/** kotlinx.coroutines' delay for the suspend blocks written as classes, which pass their own continuation. */
public final class CoroutineDelay {
    private CoroutineDelay() {
    }

    /** Waits millis and resumes continuation; returns COROUTINE_SUSPENDED while it waits. */
    public static Object delayCoroutine(long millis, Continuation continuation) {
        // As in kotlinx, a millis of zero or less returns at once without suspending.
        return DelayKt.delay(millis, continuation);
    }
}

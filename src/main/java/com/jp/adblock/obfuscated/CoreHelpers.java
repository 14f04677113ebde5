/*
 * Two static helpers that share no state: a pure hex-digit converter and a pass-through to
 * AnalyticsLogger.launch, which does the actual coroutine start.
 */
package com.jp.adblock.obfuscated;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/** Small shared helpers: hex digit decoding and starting a coroutine in a scope. */
public final class CoreHelpers {
    private CoreHelpers() {
    }

    /** The value of one hex digit, either case; any other character is an error. */
    public static int hexDigitValue(char c) {
        // Each range maps to its offset from the range's first digit, so '7' gives 7 and both 'b'
        // and 'B' give 11.
        if ('0' <= c && c <= '9') {
            return c - '0';
        }
        if ('a' <= c && c <= 'f') {
            return c - 'a' + 10;
        }
        if ('A' <= c && c <= 'F') {
            return c - 'A' + 10;
        }
        // It throws instead of returning a sentinel, so callers that parse hex need no check for
        // -1 and must catch IllegalArgumentException instead.
        throw new IllegalArgumentException("Unexpected hex digit: " + c);
    }

    /**
     * Starts block in scope. Bit 1 of mask leaves the context out, so the scope's own context is
     * used.
     */
    public static Job launch(CoroutineScope scope, CoroutineContext context, Function2 block, int mask) {
        return AnalyticsLogger.launch(scope, context, block, mask);
    }
}

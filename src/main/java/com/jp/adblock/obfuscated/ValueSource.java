/*
 * A coroutine Job that exposes its value directly or through resolve with a Continuation.
 */
package com.jp.adblock.obfuscated;

public interface ValueSource extends kotlinx.coroutines.Job {
    Object getValue();
    Object resolve(kotlin.coroutines.Continuation continuation);
}

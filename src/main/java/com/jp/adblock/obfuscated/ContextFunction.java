/*
 * A call that takes one argument plus a Kotlin continuation and returns an Object.
 */
package com.jp.adblock.obfuscated;

public interface ContextFunction {
    Object apply(Object obj, kotlin.coroutines.Continuation continuationBase);
}

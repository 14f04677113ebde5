/*
 * A two-argument suspend lambda: invoke makes a fresh copy bound to the given continuation and
 * runs it, and that copy builds a ConditionalInvokeContinuation from onLoaded, initialImport and
 * both flags, then passes it with scope and itself to o02.a0.
 */
package com.jp.adblock.obfuscated

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class AdBlockCoroutine(
    @JvmField val scope: pw,
    @JvmField val initialImport: InitialImport,
    @JvmField val containerUuid: Boolean,
    @JvmField val enabled: Boolean,
    @JvmField val onLoaded: Function1<Any?, Any?>,
    completion: Continuation<*>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    // Set once the block has been handed to the dispatcher; a later resume returns its result.
    @JvmField
    var started: Boolean = false

    override fun invoke(o: Any?, o1: Any?): Any? {
        val coroutineScope = o as CoroutineScope
        // The CoroutineScope argument reaches create, which ignores it, so the copy keeps this
        // instance's scope field.
        return (create(o1 as Continuation<*>, coroutineScope) as AdBlockCoroutine).invokeSuspend(Unit)
    }

    override fun create(tv1: Continuation<*>?, o: Any?): Continuation<*> =
        AdBlockCoroutine(scope, initialImport, containerUuid, enabled, onLoaded, tv1)

    override fun invokeSuspend(o: Any?): Any? {
        if (started) {
            ih3.R(o)
            return o
        }
        ih3.R(o)
        val block = ConditionalInvokeContinuation(
            null,
            onLoaded,
            initialImport,
            containerUuid,
            enabled,
        )
        started = true
        return o02.a0(scope, block, this)
    }
}

/*
 * A two-argument suspend lambda that runs a delayed action on owner, picked by kind. invoke builds
 * a fresh instance through create and runs its first pass; when the delay suspends, the same
 * instance's invokeSuspend is called again, and started tells the two passes apart. Kind 0 checks
 * deathLink under owner's monitor. Kind 1 uses owner.dirty as a shared guard, so only the first
 * launch in a window schedules notifyChange.
 */
package com.jp.adblock.obfuscated

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

// kind 0: after 30 s closes the owner when nothing is linked; kind 1: debounces change notifications by 300 ms
class DelayedAction2(
    @JvmField val owner: PageMediaApi,
    completion: Continuation<Any?>?,
    @JvmField val kind: Byte,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * False on the first pass; set before delaying, so the resumed call skips straight to the work
     * that follows the delay.
     */
    @JvmField var started = false
    /**
     * p1 is the scope and p2 the continuation; a new instance is made each time, so the started
     * state of separate launches never mixes.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p2 as Continuation<*>, p1 as CoroutineScope) as DelayedAction2).invokeSuspend(Unit)
    /**
     * Any kind other than 0 becomes 1 in the copy.
     */
    override fun create(completion: Continuation<*>, value: Any?): Continuation<*> = when (kind) {
        0.toByte() -> DelayedAction2(owner, completion as Continuation<Any?>, 0)
        else -> DelayedAction2(owner, completion as Continuation<Any?>, 1)
    }
    override fun invokeSuspend(result: Any?): Any? {
        return when (kind) {
            0.toByte() -> {
                when {
                    started -> BrowserUtils2.throwOnFailure(result)
                    else -> {
                        BrowserUtils2.throwOnFailure(result)
                        started = true
                        // If the delay suspends, control leaves here and comes back through the
                        // started branch above; if it completes at once, control falls through to
                        // the check below.
                        if (CoroutineDelay.delayCoroutine(30000L, this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                }
                var isNull = false
                // deathLink is read under owner's monitor, but close is called after the lock is
                // released.
                synchronized(owner) {
                    if (owner.deathLink == null) isNull = true
                }
                if (isNull) { owner.close() }
                Unit
            }
            else -> {
                when {
                    started -> {
                        BrowserUtils2.throwOnFailure(result)
                        owner.dirty = false
                        owner.notifyChange()
                    }
                    else -> {
                        BrowserUtils2.throwOnFailure(result)
                        // While dirty is true, further launches return without scheduling, so
                        // changes at 0, 100 and 250 ms give one notifyChange about 300 ms after
                        // the first.
                        if (!owner.dirty) {
                            owner.dirty = true
                            started = true
                            if (CoroutineDelay.delayCoroutine(300L, this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                            // Reached only when the delay did not suspend; clearing dirty lets the
                            // next change schedule again.
                            owner.dirty = false
                            owner.notifyChange()
                        }
                    }
                }
                Unit
            }
        }
    }
}

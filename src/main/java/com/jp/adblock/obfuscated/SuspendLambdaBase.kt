/*
 * Gives suspend blocks a Continuation that drives their invokeSuspend and hands each outcome up a
 * chain of completions. resumeWith turns a Result into the raw form through SuspendResults.raw and
 * runs the block. It then either stops on COROUTINE_SUSPENDED or forwards the outcome. Completions
 * that are themselves SuspendLambdaBase are stepped in the same loop.
 */
package com.jp.adblock.obfuscated

import java.io.Serializable
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * The Kotlin half of SuspendLambda: a continuation whose invokeSuspend steps its own state
 * machine, and which passes the block's final result, or its failure, on to the completion it was
 * created with. arity counts the block's parameters with the completion included.
 */
@Suppress("UNCHECKED_CAST")
abstract class SuspendLambdaBase(
    @JvmField val arity: Int,
    completion: Continuation<*>?,
) : Continuation<Any?>, Serializable {

    /**
     * A null completion makes both context and resumeWith throw, so only a block given a
     * completion can run.
     */
    @JvmField
    val completion: Continuation<Any?>? = completion as Continuation<Any?>?

    /**
     * Runs the block from its current state. result is the outcome of the call it waited on, a
     * plain value or a failure as Result keeps it. Returns the block's result, or
     * COROUTINE_SUSPENDED when it waits again.
     */
    abstract fun invokeSuspend(result: Any?): Any?

    override val context: CoroutineContext
        get() = completion!!.context

    final override fun resumeWith(result: Result<Any?>) {
        // Completions that are themselves suspend blocks are resumed in this loop rather than by
        // recursion, so a long chain of finished blocks does not grow the stack.
        var current = this
        // A failure becomes the object Result keeps in its place, which a block such as
        // SupplierTask rethrows through throwOnFailure.
        var param: Any? = SuspendResults.raw(result.getOrNull(), result.exceptionOrNull())
        while (true) {
            val completion = current.completion
                ?: throw IllegalStateException("Trying to resume a continuation without completion")
            val outcome: Result<Any?> = try {
                val value = current.invokeSuspend(param)
                // The block is still waiting and will resume this continuation again itself, so
                // nothing is passed on yet.
                if (value === COROUTINE_SUSPENDED) return
                Result.success(value)
            } catch (e: Throwable) {
                Result.failure(e)
            }
            if (completion is SuspendLambdaBase) {
                current = completion
                param = SuspendResults.raw(outcome.getOrNull(), outcome.exceptionOrNull())
            } else {
                // The first completion that is not a block ends the loop and receives the outcome
                // still wrapped as a Result.
                completion.resumeWith(outcome)
                return
            }
        }
    }

    override fun toString(): String = "Continuation at " + javaClass.name
}

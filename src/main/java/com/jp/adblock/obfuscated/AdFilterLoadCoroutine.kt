/*
 * Runs one of two suspendable jobs chosen by the variant byte: variant 0 loads ad filters through
 * AdBlockController and then releases a CountDownLatch, and any other variant computes text on a
 * background dispatcher and hands it to a TextRequestHolder. invoke asks create for a fresh
 * instance with the same arguments and runs its invokeSuspend, so each launch keeps its own
 * resumed flag. The first invokeSuspend call starts the suspending work. If that work suspends,
 * the coroutine machinery calls invokeSuspend again with the outcome, and the resumed flag sends
 * that call down the completion path.
 */
package com.jp.adblock.obfuscated

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import android.content.Context
import android.util.Log
import com.jp.adblock.AdBlockController
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch

class AdFilterLoadCoroutine : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Set just before the suspending call, so the next invokeSuspend, which carries that call's
     * outcome, does not start the work again.
     */
    @JvmField
    var resumed = false

    // Selects which coroutine body this instance runs.
    @JvmField
    val variant: Byte

    /**
     * Passed to the loader in variant 0, and compared with the holder's current request in the
     * other variant.
     */
    @JvmField
    val loadRequestId: Int

    /**
     * Holds the Context for variant 0 or the TextRequestHolder otherwise. secondary holds the
     * filter List or the TextRequestSpec, and tertiary holds the CountDownLatch or the argument
     * text.
     */
    @JvmField
    val primary: Any?

    @JvmField
    val secondary: Any?

    @JvmField
    val tertiary: Any?

    constructor(requestId: Int, holder: TextRequestHolder?, spec: TextRequestSpec?, text: String?, continuation: Continuation<*>?) : super(2, continuation) {
        variant = 1
        loadRequestId = requestId
        primary = holder
        secondary = spec
        tertiary = text
    }

    constructor(context: Context?, list: List<*>?, requestId: Int, latch: CountDownLatch?, continuation: Continuation<*>?) : super(2, continuation) {
        variant = 0
        primary = context
        secondary = list
        loadRequestId = requestId
        tertiary = latch
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        val variant = this.variant
        val unit = Unit
        when (variant.toInt()) {
            0 -> {
                val scope = value as CoroutineScope?
                return (create(completion as Continuation<*>?, scope) as AdFilterLoadCoroutine).invokeSuspend(unit)
            }
            else -> {
                val scope = value as CoroutineScope?
                return (create(completion as Continuation<*>?, scope) as AdFilterLoadCoroutine).invokeSuspend(unit)
            }
        }
    }

    override fun create(continuation: Continuation<*>?, value: Any?): Continuation<*> {
        val variant = this.variant
        val tertiary = this.tertiary
        val secondary = this.secondary
        val primary = this.primary
        when (variant.toInt()) {
            0 -> return AdFilterLoadCoroutine(primary as Context?, secondary as List<*>?, loadRequestId, tertiary as CountDownLatch?, continuation)
            else -> {
                val holder = primary as TextRequestHolder?
                val spec = secondary as TextRequestSpec?
                val text = tertiary as String?
                return AdFilterLoadCoroutine(loadRequestId, holder, spec, text, continuation)
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val variant = this.variant
        val unit: Any? = Unit
        val loadRequestId = this.loadRequestId
        val tertiary = this.tertiary
        val secondary = this.secondary
        val marker = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
        val primary = this.primary
        when (variant.toInt()) {
            0 -> {
                val latch = tertiary as CountDownLatch
                val resumed = this.resumed
                var cancellation: CancellationException? = null
                var failure: Throwable? = null
                if (resumed) {
                    if (!resumed) {
                        ErrorHelper.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        CommonUtils.throwOnFailure(result)
                    } catch (e: CancellationException) {
                        cancellation = e
                    } catch (e: Throwable) {
                        failure = e
                    }
                } else {
                    CommonUtils.throwOnFailure(result)
                    try {
                        val controller = AdBlockController
                        val context = primary as Context
                        // load only sees the list that withinMemoryBudget returns, not the list
                        // passed in.
                        val list = controller.withinMemoryBudget(context, secondary as List<*>)
                        this.resumed = true
                        // If load returns COROUTINE_SUSPENDED it has suspended, so the marker is
                        // handed back and the latch stays untouched until the resumed call
                        // arrives.
                        if (controller.load(context, list, loadRequestId, this) === marker) {
                            return marker
                        }
                    } catch (e: CancellationException) {
                        cancellation = e
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                // A cancellation is kept so it can be rethrown after cleanup. Any other failure is
                // logged, reported through failed, and then dropped, unless the reporting itself
                // throws, in which case that new exception is rethrown. Example: load throws an
                // IOException, so it is logged, failed gets loadRequestId, the latch is counted
                // down and Unit is returned.
                var error: Throwable? = cancellation
                if (failure != null) {
                    try {
                        Log.e("AdBlockController", "Failed to load ad filters", failure)
                        AdBlockController.failed(loadRequestId)
                    } catch (e: Throwable) {
                        error = e
                    }
                }
                // Runs after success, failure and cancellation alike, so threads waiting on the
                // latch are always released.
                latch.countDown()
                val reference = AdBlockController.waitForLoading
                // Clears the pending latch only while it is still this one.
                while (!reference.compareAndSet(latch, null) && reference.get() === latch) {
                }
                if (error != null) {
                    throw error
                }
                return unit
            }
            else -> {
                val holder = primary as TextRequestHolder
                val resumed = this.resumed
                val text: Any?
                if (resumed) {
                    if (!resumed) {
                        ErrorHelper.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CommonUtils.throwOnFailure(result)
                    text = result
                } else {
                    CommonUtils.throwOnFailure(result)
                    DispatcherDefaults.value
                    val dispatcher = BackgroundDispatcher.shared
                    val task = ContextTask(holder, secondary as TextRequestSpec?, tertiary as String?, null, 8.toByte())
                    this.resumed = true
                    // runWithContext runs the ContextTask on BackgroundDispatcher.shared. A String
                    // comes back directly, while the marker means the text arrives later as the
                    // resumed call's result.
                    text = CoroutineBuilders.runWithContext(dispatcher, task, this)
                    if (text === marker) {
                        return marker
                    }
                }
                val s = text as String?
                if (loadRequestId == holder.currentRequestId && !holder.closed) {
                    holder.deliver(s)
                }
                return unit
            }
        }
    }
}

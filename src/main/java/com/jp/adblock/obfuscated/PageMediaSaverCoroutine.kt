/*
 * Performs one PageMediaSaver.saveIfAbsent call between c and e on the mutex field, written as a
 * resumable state machine. invokeSuspend first calls c; if that suspends it resumes at label 1,
 * then calls saveIfAbsent with the entry, state and list, and if that suspends it resumes at label
 * 2 with the result. A failed save other than cancellation is logged with the entry's name and
 * becomes SaveResult(23, false), and e is called on the mutex whether the save returns or throws.
 */
package com.jp.adblock.obfuscated

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import android.util.Log
import java.util.concurrent.CancellationException

class PageMediaSaverCoroutine(
    @JvmField val mutex: tc2,
    @JvmField val saver: PageMediaSaver,
    @JvmField val input: ImageEntry,
    @JvmField val output: PageMediaState,
    @JvmField val throwable: List<Any>,
    completion: Continuation<*>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField
    var heldMutex: tc2? = null

    // Holds the saver while waiting for the lock, then the item while saving.
    @JvmField
    var pending: Any? = null

    @JvmField
    var pendingInput: ImageEntry? = null

    @JvmField
    var pendingOutput: PageMediaState? = null

    @JvmField
    var pendingList: List<Any>? = null

    // 0: not started, 1: waiting for the lock, 2: waiting for the save.
    @JvmField
    var label: Byte = 0

    override fun invoke(o: Any?, o1: Any?): Any? {
        val scope = o as CoroutineScope
        return (create(o1 as Continuation<*>, scope) as PageMediaSaverCoroutine).invokeSuspend(Unit)
    }

    override fun create(tv1: Continuation<*>?, o: Any?): Continuation<*> =
        PageMediaSaverCoroutine(mutex, saver, input, output, throwable, tv1)

    override fun invokeSuspend(o: Any?): Any? {
        val suspended = zw.COROUTINE_SUSPENDED
        var result = o
        val lock: tc2
        val item: ImageEntry
        var target: PageMediaSaver? = null
        lateinit var state: PageMediaState
        lateinit var items: List<Any>
        when (label.toInt()) {
            0 -> {
                ih3.R(result)
                lock = mutex
                // All inputs are copied into fields first, because a suspension in c leaves
                // invokeSuspend and the next call at label 1 reads them back from there.
                heldMutex = lock
                target = saver
                pending = target
                item = input
                pendingInput = item
                state = output
                pendingOutput = state
                items = throwable
                pendingList = items
                label = 1
                if (lock.c(this) === suspended) {
                    return suspended
                }
            }
            1 -> {
                items = pendingList as List<Any>
                state = pendingOutput as PageMediaState
                item = pendingInput as ImageEntry
                target = pending as PageMediaSaver
                lock = heldMutex as tc2
                ih3.R(result)
            }
            2 -> {
                // Only the entry and the lock are kept for this state; target stays null, so the
                // branch below skips the save and takes the resumed value as the SaveResult.
                item = pending as ImageEntry
                lock = heldMutex as tc2
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        val saved: SaveResult
        try {
            saved = try {
                if (target != null) {
                    heldMutex = lock
                    pending = item
                    pendingInput = null
                    pendingOutput = null
                    pendingList = null
                    label = 2
                    result = target.saveIfAbsent(item, state, items, this)
                    // Returning the suspended value from inside try reaches neither catch, so e is
                    // not called until the coroutine resumes at label 2 and finishes.
                    if (result === suspended) {
                        return suspended
                    }
                } else {
                    ih3.R(result)
                }
                result as SaveResult
            } catch (e: Exception) {
                // Cancellation is rethrown instead of logged, and the outer catch still calls e
                // before it propagates.
                if (e is CancellationException) throw e
                Log.w("PageMediaSaver", "Could not save " + fm2.R0(120, item.name), e)
                SaveResult(23, false)
            }
        } catch (e: Throwable) {
            lock.e()
            throw e
        }
        lock.e()
        return saved
    }
}

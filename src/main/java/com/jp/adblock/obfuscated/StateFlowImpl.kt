/*
 * Holds one value, stored as NullMarker.NULL when null, and wakes suspended collectors when it
 * changes. updateState writes under the monitor, then makes version odd and wakes the slots
 * outside the lock. Updates that arrive during that wake add 2 and return, so the waking thread
 * makes another pass. collect claims a slot, emits each changed value, and parks its continuation
 * in the slot's status until an update swaps it out.
 */
package com.jp.adblock.obfuscated

import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// ── StateFlowImpl: atomic state value owner using CAS + mutex ──
class StateFlowImpl(initial: Any?) : ContextFunction {

    // Read and written only through UnsafeAccess at STATE_OFFSET
    @Volatile
    private var `_state$volatile`: Any? = initial

    fun getValue(): Any? {
        // A volatile read at STATE_OFFSET; the marker is mapped back to null.
        val state = UnsafeAccess.UNSAFE.getObjectVolatile(this, STATE_OFFSET)
        return if (state === NullMarker.NULL) null else state
    }

    fun compareAndSet(expect: Any?, update: Serializable?): Boolean {
        // A null expect is boxed into the marker, because updateState treats a null expected as a
        // set with no comparison.
        val expectSafe = if (expect == null) NullMarker.NULL else expect
        return updateState(expectSafe, update ?: NullMarker.NULL)
    }

    /**
     * Even means no wake pass is running. Example: 4 becomes 5 while waking; an update in between
     * makes it 7, so the waker sees 7 ≠ 5, runs again and finishes at 8.
     */
    @JvmField
    var version = 0

    /**
     * Grows by doubling; entries are created lazily and reused.
     */
    @JvmField
    var slots: Array<CollectorSlot?>? = null

    /**
     * Number of claimed slots, compared with the array size to decide growth.
     */
    @JvmField
    var slotLock = 0

    /**
     * Index where the next claim search starts.
     */
    @JvmField
    var nextSlot = 0

    fun updateState(expected: Any?, update: Any?): Boolean {
        var curSequence: Int
        var curSlots: Array<CollectorSlot?>?
        synchronized(this) {
            val oldState = UnsafeAccess.UNSAFE.getObjectVolatile(this, STATE_OFFSET)
            // Comparison uses equals, not identity.
            if (expected != null && oldState != expected) return false
            // An equal value returns true without touching version or waking anyone.
            if (oldState == update) return true
            UnsafeAccess.UNSAFE.putObjectVolatile(this, STATE_OFFSET, update)
            curSequence = version
            if ((curSequence and 1) == 0) {
                ++curSequence
                version = curSequence
                curSlots = slots
            } else {
                // Another thread is mid-wake; adding 2 keeps version odd and makes that thread's
                // check fail, so it runs another pass.
                version = curSequence + 2
                return true
            }
        }

        while (true) {
            // Wake every waiting collector, or mark idle ones as pending
            curSlots?.forEach ForEach@{ slot ->
                if (slot == null) return@ForEach
                val ref = slot.status
                while (true) {
                    val oldToken = ref.get()
                    // null is a free slot; PENDING already has an update waiting.
                    if (oldToken == null || oldToken === SlotMarkers.PENDING) return@ForEach
                    if (oldToken === SlotMarkers.NONE) {
                        // NONE means the collector is running, so it is marked PENDING and will
                        // skip its next suspension.
                        if (ref.compareAndSet(oldToken, SlotMarkers.PENDING)) return@ForEach
                    } else {
                        // Any other token is a parked continuation; swapping it out first means
                        // only the thread whose swap succeeds resumes it.
                        if (ref.compareAndSet(oldToken, SlotMarkers.NONE)) {
                            (oldToken as CancellableSuspension).resumeWith(Result.success(Unit))
                            return@ForEach
                        }
                    }
                }
            }

            // If no update arrived during the pass, version goes back to even; otherwise the slots
            // are re-read and woken again.
            synchronized(this) {
                if (curSequence == version) {
                    version = curSequence + 1
                    return true
                }
                curSlots = slots
                curSequence = version
            }
        }
    }

    override suspend fun apply(value: Any?) { updateState(null, value ?: NullMarker.NULL) }

    companion object {
        /**
         * Found once by reflection from the field name; renaming the backing field breaks this
         * lookup.
         */
        @JvmField
        val STATE_OFFSET: Long =
            UnsafeAccess.UNSAFE.objectFieldOffset(StateFlowImpl::class.java.getDeclaredField("_state\$volatile"))
    }

    /**
     * Never returns normally; it ends only by an exception, and the finally block then frees the
     * slot.
     */
    suspend fun collect(collector: ContextFunction): Nothing {
        val slot: CollectorSlot
        synchronized(this) {
            var curSlots = slots
            if (curSlots == null) {
                curSlots = arrayOfNulls<CollectorSlot>(2)
                slots = curSlots
            } else if (slotLock >= curSlots.size) {
                curSlots = curSlots.copyOf(curSlots.size shl 1)
                slots = curSlots
            }
            // Claim the next free slot, creating it when missing
            var index = nextSlot
            var found: CollectorSlot
            var claimed: Boolean
            // Searches from nextSlot, wrapping to 0, until a slot with null status is claimed by
            // setting it to NONE.
            do {
                var candidate = curSlots[index]
                if (candidate == null) {
                    candidate = CollectorSlot()
                    curSlots[index] = candidate
                }
                found = candidate
                index++
                if (index >= curSlots.size) index = 0
                val status = found.status
                if (status.get() != null) {
                    claimed = false
                } else {
                    status.set(SlotMarkers.NONE)
                    claimed = true
                }
            } while (!claimed)
            slot = found
            nextSlot = index
            slotLock++
        }
        try {
            val job = coroutineContext[ContextKeys.JOB] as CoroutineJob?
            var oldState: Any? = null
            while (true) {
                val newState = UnsafeAccess.UNSAFE.getObjectVolatile(this, STATE_OFFSET)
                if (job != null && !job.isActive()) throw job.cancellationException()
                // oldState starts null, so the first value is always emitted; equal repeats are
                // skipped.
                if (oldState == null || oldState != newState) {
                    collector.apply(if (newState === NullMarker.NULL) null else newState)
                    oldState = newState
                }
                // Suspend until the next update unless one is already pending
                if (slot.status.getAndSet(SlotMarkers.NONE) !== SlotMarkers.PENDING) {
                    suspendCoroutineUninterceptedOrReturn<Unit> { uCont ->
                        val cont = CancellableSuspension(1, uCont.intercepted())
                        cont.initCancellability()
                        val status = slot.status
                        // Publishes the continuation for updateState; if the status has moved off
                        // NONE to some other token, the continuation is resumed at once so the
                        // update is not missed.
                        while (!status.compareAndSet(SlotMarkers.NONE, cont)) {
                            if (status.get() !== SlotMarkers.NONE) {
                                cont.resumeWith(Result.success(Unit))
                                break
                            }
                        }
                        cont.getResult()
                    }
                }
            }
        } finally {
            val resumes: Array<Continuation<Unit>?>
            synchronized(this) {
                // When the last collector leaves, the search starts again from 0.
                if (--slotLock == 0) nextSlot = 0
                // A null status frees the slot for the next collect.
                slot.status.set(null)
                resumes = CommonUtils.EMPTY_CONTINUATIONS
            }
            for (cont in resumes) {
                cont?.resumeWith(Result.success(Unit))
            }
        }
    }
}

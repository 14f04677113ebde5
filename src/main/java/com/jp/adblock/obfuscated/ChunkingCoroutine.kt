/*
 * Splits the elements of inputIterator into lists and hands each list to scope.b, suspending after
 * every hand-off. When windowStep is at least windowSize, emitChunks fills lists of windowSize
 * elements and skips windowStep minus windowSize elements between them. When the step is smaller,
 * fillWindows collects elements in an l82 buffer, and emitTail hands off what is left once input
 * runs out. Before each suspension the iterator, buffer, initialCapacity and gap are saved in
 * fields, and label records where to resume so invokeSuspend can re-enter the right loop.
 */
package com.jp.adblock.obfuscated

import kotlin.coroutines.Continuation
import java.util.ArrayList
import java.util.Arrays
import java.util.Iterator

// Yields windows of `size` elements every `step` elements of the input; overlapping windows use a growing ring buffer.
class ChunkingCoroutine(size: Int, step: Int, @JvmField val inputIterator: Iterator<*>, continuation: Continuation<*>?) :
    w72(continuation),
    Function2<Any?, Any?, Any?> {

    /**
     * Holds the buffer across a suspension; only labels 3 and 4 read it back.
     */
    @JvmField var pending: Any? = null
    /**
     * Input iterator saved across a suspension.
     */
    @JvmField var remaining: Iterator<*>? = null
    @JvmField var initialCapacity: Int = 0
    @JvmField var gap: Int = 0
    @JvmField var label: Byte = 0
    /**
     * Set by create from the value passed to invoke, and read by invokeSuspend as scope. It is
     * cleared before the last hand-off because labels 2 and 5 do not use scope.
     */
    @JvmField var collector: Continuation<*>? = null
    /**
     * Short fields wrap for values above 32767; the loops read windowSize and windowStep instead.
     */
    @JvmField val size: Short = size.toShort()
    @JvmField val step: Short = step.toShort()
    private val windowSize: Int = size
    private val windowStep: Int = step

    /**
     * p1 becomes the new instance's collector and p2 its continuation, and the new instance starts
     * at label 0.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p2 as Continuation<*>, p1) as ChunkingCoroutine).invokeSuspend(Unit)
    }

    override fun create(continuation: Continuation<*>, value: Any?): Continuation<*> {
        val coroutine = ChunkingCoroutine(windowSize, windowStep, this.inputIterator, continuation)
        coroutine.collector = value as Continuation<*>
        return coroutine
    }

    // Resumes at label: 1/2 after a chunk, 3/4/5 after a ring buffer window.
    override fun invokeSuspend(result: Any?): Any? {
        val scope = collector as xc2?
        val size = windowSize
        when (label.toInt()) {
            0 -> {
                ih3.R(result)
                // Capacity is capped at 1024, so size 5000 starts at 1024 and grows only as
                // elements arrive.
                val initialCapacity = if (size <= 1024) size else 1024
                // Example: size 3 with step 5 gives gap 2 and plain chunks, while size 3 with step
                // 1 gives gap -2 and overlapping windows.
                val gap = windowStep - size
                if (gap < 0) {
                    return fillWindows(scope!!, l82(0, arrayOfNulls<Any?>(initialCapacity)), inputIterator, initialCapacity, gap)
                }
                return emitChunks(scope!!, ArrayList(initialCapacity), inputIterator, 0, initialCapacity, gap)
            }
            1 -> {
                val gap = this.gap
                val initialCapacity = this.initialCapacity
                val iterator = remaining!!
                ih3.R(result)
                // After a full chunk, a new list is started and gap elements are skipped first.
                // With size 3, step 5 and input 1..10, the lists are [1,2,3] and [6,7,8].
                return emitChunks(scope!!, ArrayList(size), iterator, gap, initialCapacity, gap)
            }
            // These labels follow the final hand-off, so nothing is left to do.
            2, 5 -> {
                ih3.R(result)
                return Unit
            }
            3 -> {
                val gap = this.gap
                val initialCapacity = this.initialCapacity
                val iterator = remaining!!
                val ring = pending as l82
                ih3.R(result)
                // ring.c is called with windowStep before filling continues with the same
                // iterator.
                ring.c(windowStep)
                return fillWindows(scope!!, ring, iterator, initialCapacity, gap)
            }
            4 -> {
                val gap = this.gap
                val initialCapacity = this.initialCapacity
                val ring = pending as l82
                ih3.R(result)
                ring.c(windowStep)
                // emitTail is re-entered, repeating its checks on the same ring.
                return emitTail(scope!!, ring, initialCapacity, gap)
            }
            else -> {
                c.r("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
    }

    // Skips `skip` elements, then yields each full chunk and a final partial one.
    private fun emitChunks(scope: xc2, chunk: ArrayList<Any?>, iterator: Iterator<*>, skip: Int, initialCapacity: Int, gap: Int): Any? {
        var skipFirst = skip
        while (iterator.hasNext()) {
            val element = iterator.next()
            if (skipFirst > 0) {
                skipFirst--
                continue
            }
            chunk.add(element)
            // A list is handed off as soon as it reaches windowSize. The partial list below covers
            // input that ends mid-chunk, e.g. 7 elements with size 3, step 3 give [1,2,3],
            // [4,5,6], [7].
            if (chunk.size == windowSize) {
                this.collector = scope as Continuation<*>
                this.pending = chunk
                this.remaining = iterator
                this.initialCapacity = initialCapacity
                this.gap = gap
                this.label = 1
                scope.b(chunk, this)
                return zw.COROUTINE_SUSPENDED
            }
        }
        // An empty last list is not handed off, so empty input hands off nothing.
        if (chunk.isNotEmpty()) {
            this.collector = null
            this.pending = null
            this.remaining = null
            this.initialCapacity = initialCapacity
            this.gap = gap
            this.label = 2
            scope.b(chunk, this)
            return zw.COROUTINE_SUSPENDED
        }
        return Unit
    }

    private fun fillWindows(scope: xc2, buffer: l82, iterator: Iterator<*>, initialCapacity: Int, gap: Int): Any? {
        val size = windowSize
        var ring = buffer
        while (true) {
            val capacity = ring.e
            val array = ring.d
            if (!iterator.hasNext()) {
                break
            }
            val element = iterator.next()
            if (ring.b() == capacity) {
                c.r("ring buffer is full")
                return null
            }
            val start = ring.f
            val count = ring.g
            // The index wraps modulo capacity, e.g. f 2, g 1 and capacity 4 write at index 3.
            array[(start + count) % capacity] = element
            ring.g = count + 1
            if (ring.b() == capacity) {
                if (ring.g < size) {
                    // Grow by half, up to the window size
                    var newCapacity = capacity + (capacity shr 1) + 1
                    if (newCapacity > size) {
                        newCapacity = size
                    }
                    // copyOf keeps positions only when ring.f is 0; otherwise toArray builds the
                    // larger array, and a new l82 is made from ring.g and that array.
                    val copy = if (ring.f == 0) Arrays.copyOf(array, newCapacity) else ring.toArray(arrayOfNulls<Any?>(newCapacity))
                    ring = l82(ring.g, copy)
                    continue
                }
                // The window is a copy because ring is kept and used again after resume.
                val window = ArrayList<Any?>(ring)
                this.collector = scope as Continuation<*>
                this.pending = ring
                this.remaining = iterator
                this.initialCapacity = initialCapacity
                this.gap = gap
                this.label = 3
                scope.b(window, this)
                return zw.COROUTINE_SUSPENDED
            }
        }
        return emitTail(scope, ring, initialCapacity, gap)
    }

    private fun emitTail(scope: xc2, ring: l82, initialCapacity: Int, gap: Int): Any? {
        // While more than windowStep elements remain, a copied window is handed off with label 4.
        // A rest of at most windowStep elements goes out once as ring itself, with label 5.
        if (ring.g > windowStep) {
            val window = ArrayList<Any?>(ring)
            this.collector = scope as Continuation<*>
            this.pending = ring
            this.remaining = null
            this.initialCapacity = initialCapacity
            this.gap = gap
            this.label = 4
            scope.b(window, this)
            return zw.COROUTINE_SUSPENDED
        }
        if (!ring.isEmpty()) {
            this.collector = null
            this.pending = null
            this.remaining = null
            this.initialCapacity = initialCapacity
            this.gap = gap
            this.label = 5
            scope.b(ring, this)
            return zw.COROUTINE_SUSPENDED
        }
        return Unit
    }
}

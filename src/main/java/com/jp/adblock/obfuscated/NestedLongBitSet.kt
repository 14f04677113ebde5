/*
 * Holds one of three payloads, chosen by the constructor and recorded in kind: a bit sequence of
 * any length stored as a chain of 64-bit words, a word paired with a string, or a TabWebView whose
 * page it captures as one tall image. In the bit chain, each node keeps positions 0 to 63 in bits
 * and hands any higher index, minus 64, to the node in child, so inserts and removals carry bits
 * across nodes. captureWholePage scrolls the view in steps, waits for frames, draws each newly
 * revealed strip into a reused bitmap and appends it to the session. Page scripts keep an undo
 * list while capture runs, and a finally block restores the page, scroll position and scroll bars.
 */
package com.jp.adblock.obfuscated

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.Choreographer
import kotlin.coroutines.resume
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class NestedLongBitSet {
    /**
     * 0 marks a bit-chain node, 1 a word with a string, 3 a web view holder; toString treats only
     * 0 specially.
     */
    val kind: Byte
    var bits: Long
    /**
     * Next node for kind 0, the string for kind 1, the TabWebView for kind 3; the bit methods cast
     * it to NestedLongBitSet, so they need it to be null or a node.
     */
    var child: Any?

    constructor() {
        this.kind = 0
        this.bits = 0L
        this.child = null
    }

    constructor(bits: Long, tree: String?) {
        this.kind = 1
        this.child = tree
        this.bits = bits
    }

    constructor(webView: TabWebView) {
        this.kind = 3
        this.child = webView
        this.bits = 0L
    }

    // Waits until the page has been drawn once more, failing after 15 seconds.
    suspend fun awaitDrawn() {
        // awaitFrame yields Unit, so null here can only mean the timeout ran out.
        withTimeoutOrNull(15000L) { awaitFrame() }
            ?: throw ScrollCaptureException("page not drawn")
    }

    suspend fun captureWholePage(
        session: ScrollCapture,
        startY: Int,
        keepFixedInFirstStrip: Boolean,
        maxHeight: Int,
        control: ScrollState,
        listener: StripListener
    ): ScrollCaptureResult {
        val web = child as TabWebView
        // Needs an empty session as wide as the view and a non-negative startY; session row 0 maps
        // to page y startY.
        check(session.width == web.width && session.capturedHeight == 0 && startY >= 0)
        val scrollX = web.scrollX
        val scrollY = web.scrollY
        val verticalScrollBarEnabled = web.isVerticalScrollBarEnabled
        val horizontalScrollBarEnabled = web.isHorizontalScrollBarEnabled
        var strip: Bitmap? = null
        var scriptsInstalled = false
        // When false, the first strip keeps fixed elements and captureStrip hides them right after
        // drawing it.
        var hideFixed = !keepFixedInFirstStrip
        // Auto-scroll speed in pixels per second.
        val speed = web.height * 0.6f

        // Bridges the callback to a suspension; the result is the script's value as JSON text,
        // such as "true" or a count.
        suspend fun evaluate(script: String): String? =
            suspendCancellableCoroutine<String?> { cont ->
                web.evaluateJavascript(script) { cont.resume(it) }
            }

        // Draws the visible part of the page below what is already captured and hands it on.
        suspend fun captureStrip(): Boolean {
            if (!web.isAttachedToWindow) throw ScrollCaptureException("tab closed")
            if (web.width != session.width) throw ScrollCaptureException("page resized")
            // Page y just below the captured rows; startY 200 with 1500 rows captured gives 1700.
            val top = session.capturedHeight + startY
            // A gap above the viewport can't be filled, so false makes the caller end with
            // MORE_BELOW.
            if (top < web.scrollY) return false
            // Nothing new is visible or the height cap is met; this counts as success and skips
            // the script round trip.
            if (min(maxHeight - session.capturedHeight, web.height + web.scrollY - top) <= 0) return true
            if (scriptsInstalled) {
                val result = withTimeoutOrNull(3000L) {
                    // With hideFixed the script hides unseen elements and returns their count, or
                    // -1 if the undo list is gone; otherwise it only tests that the list still
                    // exists.
                    evaluate(if (hideFixed) HIDE_FIXED_SCRIPT else "!!window.__scrollPageCapture")
                }
                // The page's undo list vanished, so its styles no longer match what earlier strips
                // were drawn with.
                if (result == "-1" || result == "false") throw ScrollCaptureException("page changed")
                if (hideFixed) {
                    // Newly hidden elements need a redraw before drawing the strip.
                    if ((result?.toIntOrNull() ?: 0) > 0) awaitDrawn()
                }
            }
            // Read again after the awaits above, and the same checks are repeated with these
            // values.
            val currentScrollY = web.scrollY
            val height = web.height
            if (top < currentScrollY) return false
            // With top 1700, scrollY 1400, height 800 and a large maxHeight, 2200 - 1700 = 500 new
            // rows.
            val stripHeight = min(maxHeight - session.capturedHeight, currentScrollY + height - top)
            if (stripHeight <= 0) return true
            // Reallocated only when the view height changes, recycling the old bitmap first.
            if (strip?.height != height) {
                strip?.recycle()
                strip = Bitmap.createBitmap(session.width, height, Bitmap.Config.ARGB_8888)
            }
            val bitmap = strip!!
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.WHITE)
            // Puts the viewport at bitmap row 0; the whole view is drawn and appendStrip gets top,
            // currentScrollY and stripHeight with it.
            canvas.translate(-web.scrollX.toFloat(), -currentScrollY.toFloat())
            web.draw(canvas)
            // Appending runs on a background dispatcher; drawing the view stays on the caller's
            // thread.
            withContext(Dispatchers.Default) {
                session.appendStrip(bitmap, top, currentScrollY, stripHeight)
            }
            // The listener gets the same bitmap that the next strip overwrites and the finally
            // block recycles.
            listener.onStrip(bitmap)
            if (!hideFixed) {
                hideFixed = true
                withTimeoutOrNull(3000L) { evaluate(HIDE_FIXED_SCRIPT) }
            }
            return true
        }

        try {
            web.isVerticalScrollBarEnabled = false
            web.isHorizontalScrollBarEnabled = false
            // Only a "true" within 3 seconds counts; otherwise captureStrip skips all page checks.
            scriptsInstalled = withTimeoutOrNull(3000L) { evaluate(PREPARE_SCRIPT) } == "true"
            if (!keepFixedInFirstStrip) {
                withTimeoutOrNull(3000L) { evaluate(HIDE_FIXED_SCRIPT) }
            }
            // Clamped to the last scroll position and to zero; page 3000, view 800 and startY 2500
            // give 2200.
            val target = min(startY, web.getActualHeightOfPage() - web.height)
            web.scrollTo(scrollX, if (target < 0) 0 else target)
            awaitDrawn()
            // Lower bound for all later scrolling.
            val firstScrollY = web.scrollY
            if (!captureStrip()) return ScrollCaptureResult.MORE_BELOW
            var lastScrollY = web.scrollY.toFloat()
            var lastTime = System.nanoTime()
            while (true) {
                if (control.stopRequested) {
                    if (!captureStrip()) return ScrollCaptureResult.MORE_BELOW
                    // Viewport bottom in session rows; if capture ran past it, the extra rows are
                    // trimmed so the image ends at what is shown.
                    var visibleBottom = web.scrollY + web.height - startY
                    if (visibleBottom < 0) visibleBottom = 0
                    if (visibleBottom < session.capturedHeight) {
                        withContext(Dispatchers.Default) { session.trimTo(visibleBottom) }
                    }
                    return ScrollCaptureResult.STOPPED
                }
                if (session.capturedHeight >= maxHeight) {
                    // WHOLE_PAGE only when the captured rows reach the page's end.
                    return if (startY + session.capturedHeight >= web.getActualHeightOfPage()) {
                        ScrollCaptureResult.WHOLE_PAGE
                    } else {
                        ScrollCaptureResult.MORE_BELOW
                    }
                }
                val now = System.nanoTime()
                val elapsed = (now - lastTime) / 1E9f
                val manualDelta = control.offset
                control.offset = 0.0f
                // Auto mode moves speed times elapsed, with elapsed capped at 0.1 s, so one step
                // moves at most 6% of the view height; manual mode uses the offset gathered since
                // the last pass, which was just reset to zero.
                val delta = if (control.autoScroll) min(elapsed, 0.1f) * speed else manualDelta
                // Follow scrolling done meanwhile by someone else.
                if (abs(web.scrollY - lastScrollY) >= 1.0f) {
                    lastScrollY = web.scrollY.toFloat()
                }
                val maxScrollY = web.getActualHeightOfPage() - web.height
                // Scrolling never passes the first uncaptured row, so no gap forms; startY 0, 1500
                // captured and maxScrollY 4000 give 1500. max keeps the range valid for coerceIn.
                val limit = max(firstScrollY, min(startY + session.capturedHeight, maxScrollY))
                val next = (lastScrollY + delta).coerceIn(firstScrollY.toFloat(), limit.toFloat())
                val nextY = next.toInt()
                if (nextY != web.scrollY) {
                    web.scrollTo(scrollX, nextY)
                    awaitDrawn()
                } else {
                    // Unmoved at the bottom in auto mode, with every row down to the view's bottom
                    // captured, the page is done.
                    if (control.autoScroll && web.scrollY >= maxScrollY &&
                        startY + session.capturedHeight >= web.scrollY + web.height
                    ) {
                        return ScrollCaptureResult.WHOLE_PAGE
                    }
                    // Still waits a frame so the loop doesn't spin while idle.
                    awaitFrame()
                }
                // Capture once a third of the view is new, or when auto-scroll hit the bottom.
                if (web.scrollY + web.height - (session.capturedHeight + startY) >= web.height / 3 ||
                    (control.autoScroll && web.scrollY >= maxScrollY)
                ) {
                    if (!captureStrip()) return ScrollCaptureResult.MORE_BELOW
                }
                // Keeps the fractional position so small per-frame deltas add up instead of being
                // truncated away.
                lastScrollY = next
                lastTime = now
            }
        } finally {
            // Runs on every return, exception and cancellation.
            strip?.recycle()
            // Passed no callback, so the restore is not awaited.
            web.evaluateJavascript(RESTORE_SCRIPT, null)
            web.scrollTo(scrollX, scrollY)
            web.isVerticalScrollBarEnabled = verticalScrollBarEnabled
            web.isHorizontalScrollBarEnabled = horizontalScrollBarEnabled
        }
    }

    fun clearBit(index: Int) {
        // A missing child means the bit is already zero, so no node is created.
        if (index >= 64) {
            val getter = this.child as NestedLongBitSet?
            if (getter != null) {
                getter.clearBit(index - 64)
            }
            return
        }
        this.bits = this.bits and (1L shl index).inv()
    }

    /**
     * Counts set bits below index across the chain; index 70 counts all 64 bits here plus the
     * child's bits 0 to 5.
     */
    fun countBitsBefore(index: Int): Int {
        val getter = this.child as NestedLongBitSet?
        if (getter == null) {
            if (index >= 64) {
                return java.lang.Long.bitCount(this.bits)
            }
            // Index 0 gives mask 0 and a count of 0.
            return java.lang.Long.bitCount(this.bits and ((1L shl index) - 1L))
        }
        if (index >= 64) {
            return java.lang.Long.bitCount(this.bits) + getter.countBitsBefore(index - 64)
        }
        return java.lang.Long.bitCount(this.bits and ((1L shl index) - 1L))
    }

    fun ensureChild() {
        val getter = this.child as NestedLongBitSet?
        if (getter == null) {
            this.child = NestedLongBitSet()
        }
    }

    /**
     * Even a read of a high index adds child nodes along the way.
     */
    fun getBit(index: Int): Boolean {
        if (index >= 64) {
            ensureChild()
            return (this.child as NestedLongBitSet).getBit(index - 64)
        }
        return (this.bits and (1L shl index)) != 0L
    }

    fun insertBit(index: Int, b: Boolean) {
        if (index >= 64) {
            ensureChild()
            (this.child as NestedLongBitSet).insertBit(index - 64, b)
            return
        }
        // Bit 63 is pushed out by the shift and carried into the child.
        val last = (bits and Long.MIN_VALUE) != 0L
        val mask = (1L shl index) - 1
        // Bits below index stay, the rest move up one; bits 0b1011 at index 1 become 0b10101, then
        // bit 1 is set or cleared.
        bits = bits and mask or ((bits and mask.inv()) shl 1)
        if (b) setBit(index) else clearBit(index)
        // Carry the pushed-out top bit into the child; no child is created just to hold a zero.
        if (!last && child as NestedLongBitSet? == null) return
        ensureChild()
        (child as NestedLongBitSet).insertBit(0, last)
    }

    /**
     * Returns the removed bit and moves all higher bits down one, pulling the child's bit 0 into
     * bit 63.
     */
    fun removeBit(index: Int): Boolean {
        if (index >= 64) {
            ensureChild()
            return (this.child as NestedLongBitSet).removeBit(index - 64)
        }
        val bit = 1L shl index
        val old = (bit and this.bits) != 0L
        this.bits = this.bits and bit.inv()
        val below = bit - 1L
        // Bit index was cleared, so rotation brings a zero into bit 63; bits 0b10110 at index 2
        // become 0b1010.
        this.bits = (this.bits and below) or java.lang.Long.rotateRight(this.bits and below.inv(), 1)
        val getter = this.child as NestedLongBitSet?
        if (getter != null) {
            // The child node stays even if it ends up holding no set bits.
            if (getter.getBit(0)) setBit(63)
            (this.child as NestedLongBitSet).removeBit(0)
        }
        return old
    }

    fun clearAll() {
        // Zeroes every node but keeps the chain.
        bits = 0L
        (child as NestedLongBitSet?)?.clearAll()
    }

    fun setBit(index: Int) {
        if (index >= 64) {
            ensureChild()
            (this.child as NestedLongBitSet).setBit(index - 64)
            return
        }
        this.bits = this.bits or (1L shl index)
    }

    /**
     * Resumes on the next Choreographer frame; cancelling removes the callback so it never resumes
     * twice.
     */
    suspend fun awaitFrame() {
        suspendCancellableCoroutine<Unit> { cont ->
            val choreographer = Choreographer.getInstance()
            val callback = Choreographer.FrameCallback { cont.resume(Unit) }
            choreographer.postFrameCallback(callback)
            cont.invokeOnCancellation { choreographer.removeFrameCallback(callback) }
        }
    }

    override fun toString(): String {
        return when (kind.toInt()) {
            // Higher words print first, each in binary without leading zeros and joined by "xx".
            0 -> if (child as NestedLongBitSet? == null) {
                java.lang.Long.toBinaryString(bits)
            } else {
                (child as NestedLongBitSet).toString() + "xx" + java.lang.Long.toBinaryString(bits)
            }
            else -> super.toString()
        }
    }

    companion object {
        /**
         * Starts the undo list, records old values and forces no scroll snapping and instant
         * scroll behavior on html and body; returns true.
         */
        private const val PREPARE_SCRIPT =
            "(function() {\n            var saved = window.__scrollPageCapture || (window.__scrollPageCapture = []);\n            function set(el, prop, value) {\n                saved.push([el, prop, el.style.getPropertyValue(prop), el.style.getPropertyPriority(prop)]);\n                el.style.setProperty(prop, value, 'important');\n            }\n            [document.documentElement, document.body].forEach(function(el) {\n                if (!el) return;\n                set(el, 'scroll-snap-type', 'none');\n                set(el, 'scroll-behavior', 'auto');\n            });\n            return true;\n        })()"

        /**
         * Returns -1 without the undo list; otherwise walks the body and shadow roots, hides fixed
         * elements, unsticks sticky ones, skips elements already handled and returns how many it
         * changed.
         */
        private const val HIDE_FIXED_SCRIPT =
            "(function() {\n            if (!window.__scrollPageCapture) return -1;\n            var saved = window.__scrollPageCapture || (window.__scrollPageCapture = []);\n            function set(el, prop, value) {\n                saved.push([el, prop, el.style.getPropertyValue(prop), el.style.getPropertyPriority(prop)]);\n                el.style.setProperty(prop, value, 'important');\n            }\n            var seen = window.__scrollPageCaptureSeen || (window.__scrollPageCaptureSeen = new WeakSet());\n            var count = 0;\n            function visit(root) {\n                var all = root.querySelectorAll('*');\n                for (var i = 0; i < all.length; i++) {\n                    var el = all[i];\n                    if (el.shadowRoot) visit(el.shadowRoot);\n                    if (seen.has(el)) continue;\n                    var position = getComputedStyle(el).position;\n                    if (position === 'fixed') {\n                        set(el, 'transition-property', 'none');\n                        set(el, 'opacity', '0');\n                    } else if (position === 'sticky' || position === '-webkit-sticky') {\n                        set(el, 'transition-property', 'none');\n                        set(el, 'top', 'auto');\n                        set(el, 'bottom', 'auto');\n                    } else continue;\n                    seen.add(el);\n                    count++;\n                }\n            }\n            if (document.body) visit(document.body);\n            return count;\n        })()"

        /**
         * Clears the page state and undoes the saved styles in reverse order, restoring transition
         * settings last.
         */
        private const val RESTORE_SCRIPT =
            "(function() {\n            var saved = window.__scrollPageCapture;\n            if (!saved) return;\n            delete window.__scrollPageCapture;\n            delete window.__scrollPageCaptureSeen;\n            function undo(entry) {\n                if (entry[2]) entry[0].style.setProperty(entry[1], entry[2], entry[3]);\n                else entry[0].style.removeProperty(entry[1]);\n            }\n            var transitions = [];\n            for (var i = saved.length - 1; i >= 0; i--) {\n                if (saved[i][1] === 'transition-property') transitions.push(saved[i]);\n                else undo(saved[i]);\n            }\n            if (!transitions.length) return;\n            getComputedStyle(document.documentElement).opacity; // applies the restored styles with transitions off\n            transitions.forEach(undo);\n        })()"
    }
}

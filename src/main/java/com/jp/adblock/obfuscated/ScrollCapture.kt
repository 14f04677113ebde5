/*
 * Adapts a capture to the part file that PageMetrics describes. width and capturedHeight read
 * straight from the metrics, appendStrip hands each strip to a BitmapRowExporter, and trimTo
 * shortens the counters and the file together.
 */
package com.jp.adblock.obfuscated

import android.graphics.Bitmap

/**
 * One scroll capture session: the strips drawn from the page are appended as rows to [page], the
 * part kept on disk. [capturer] is the page capture that draws them.
 */
class ScrollCapture(@JvmField val page: PageMetrics, private val capturer: NestedLongBitSet) {

    val width: Int
        get() = page.width

    /** Rows captured so far, counted from the start offset of the capture. */
    val capturedHeight: Int
        get() = page.height

    /**
     * Appends [height] rows of [bitmap], a drawing of the view scrolled to [scrollY]; [top] is the
     * page offset of the first row to take.
     */
    suspend fun appendStrip(bitmap: Bitmap, top: Int, scrollY: Int, height: Int) {
        BitmapRowExporter(capturer, bitmap, top, scrollY, height, page).export()
    }

    /** Drops the rows from [rows] on, so the part ends there. */
    fun trimTo(rows: Int) {
        // rowsWritten, height and the file length change together under the page lock; trimming to
        // as many rows as were written, or more, does nothing.
        synchronized(page) {
            if (rows < page.rowsWritten) {
                page.rowsWritten = rows
                page.height = rows
                // Example: keeping 100 rows with a rowSize of 4096 sets the length to 409600.
                page.output.setLength(rows.toLong() * page.rowSize)
            }
        }
    }
}

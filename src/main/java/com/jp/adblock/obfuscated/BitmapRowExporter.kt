/*
 * Appends rows of a bitmap, starting at top minus bottom, to the writer's output channel as packed
 * 3-byte RGB. export reads blocks with getPixels, then, holding the writer's lock, packs each
 * block into the writer's buffer, writes it at rowsWritten times rowSize and advances rowsWritten
 * and height.
 */
package com.jp.adblock.obfuscated

import android.graphics.Bitmap
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext

class BitmapRowExporter(
    private val params: NestedLongBitSet,
    private val bitmap: Bitmap,
    private val top: Int,
    private val bottom: Int,
    private val height: Int,
    private val writer: PageMetrics,
) {
    suspend fun export() {
        val srcY = top - bottom
        // A height of 600 gives reads of 256, 256 and 88 rows.
        val blockRows = minOf(height, 256)
        val pixels = IntArray(bitmap.width * blockRows)

        var y = 0
        while (y < height) {
            coroutineContext.ensureActive()
            val rows = minOf(blockRows, height - y)

            bitmap.getPixels(pixels, 0, bitmap.width, 0, srcY + y, bitmap.width, rows)

            synchronized(writer) {
                val buf = writer.bufferFor(rows)
                val arr = buf.array()

                var count = 0
                var i = 0
                var j = 0

                val total = writer.width * rows
                while (count < total) {
                    val p = pixels[j++]
                    // Alpha is dropped, and the low byte of each shift keeps one channel.
                    arr[i++] = (p shr 16).toByte()   // R
                    arr[i++] = (p shr 8).toByte()    // G
                    arr[i++] = p.toByte()            // B
                    count++
                }

                val ch = writer.output.channel
                var pos = writer.rowsWritten.toLong() * writer.rowSize
                // A positional write may be partial, so this loops until the buffer is drained.
                while (buf.hasRemaining()) {
                    pos += ch.write(buf, pos)
                }

                writer.rowsWritten += rows
                writer.height = writer.rowsWritten
            }

            y += rows
        }
    }
}

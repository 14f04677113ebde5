/*
 * writeTo runs write as a step of the caller's coroutine, so cancelling that coroutine stops the
 * work between blocks. write clamps the crop and builds each stroke's path and paint once. It then
 * reuses one byte array, one int array and one bitmap for every block: it reads the rows, unpacks
 * them to ARGB, paints the strokes, reads the pixels back and writes the PNG rows.
 */
package com.jp.adblock.obfuscated

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import java.io.OutputStream
import java.nio.ByteBuffer
import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.ensureActive

/**
 * Writes the crop of a captured page (its RGB rows on disk) as a PNG, with the strokes the user
 * drew on it painted in, a block of rows at a time so a long page never sits in memory whole.
 */
object CaptureWriter {
    /** At most this many rows are read, drawn on and written per block. */
    private const val BLOCK_ROWS = 256

    /**
     * Starts the write as a step of continuation's coroutine: returns COROUTINE_SUSPENDED when it
     * waits, else Unit. The crop is clamped to the rows written so far.
     */
    @JvmStatic
    fun writeTo(page: PageMetrics?, crop: Rect?, strokes: List<*>?, stream: OutputStream?, continuation: Continuation<*>): Any? {
        // The !! make a null page, crop or stream throw NullPointerException when the lambda
        // starts running, while null strokes count as none.
        @Suppress("UNCHECKED_CAST")
        return (suspend { write(page!!, crop!!, strokes.orEmpty(), stream!!) })
            .startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
    }

    private suspend fun write(page: PageMetrics, crop: Rect, strokes: List<*>, stream: OutputStream) {
        val area = Rect(crop)
        // intersect leaves the Rect as it was when nothing overlaps, hence the setEmpty. Example:
        // crop (-10, 50, 300, 900) on a 200 by 600 page becomes (0, 50, 200, 600).
        if (!area.intersect(0, 0, page.width, page.height)) {
            area.setEmpty()
        }
        // PngWriter refuses an empty image, so an empty crop ends here with its error.
        val png = PngWriter(stream, area.width(), area.height())
        val paths = ArrayList<Path>(strokes.size)
        val paints = ArrayList<Paint>(strokes.size)
        for (item in strokes) {
            val stroke = item as Stroke
            paths.add(stroke.toPath())
            paints.add(paintFor(stroke))
        }
        // Buffers are sized for one block, or for the whole crop when it is shorter. Example: 550
        // rows run as blocks of 256, 256 and 38.
        val blockRows = minOf(BLOCK_ROWS, area.height())
        val bytes = ByteArray(blockRows * page.rowSize)
        val pixels = IntArray(area.width() * blockRows)
        val bitmap = Bitmap.createBitmap(area.width(), blockRows, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        try {
            var y = area.top
            while (y < area.bottom) {
                // A cancelled coroutine throws CancellationException here, and the finally below
                // still recycles the bitmap.
                coroutineContext.ensureActive()
                val rows = minOf(blockRows, area.bottom - y)
                readRows(page, y, rows, bytes)
                // Page bytes are R, G, B per pixel; only the columns inside the crop are kept.
                var i = 0
                for (row in 0 until rows) {
                    // rowSize is the stride between rows in the buffer, and the crop's left edge
                    // skips 3 bytes per pixel. Example: row 2 with rowSize 600 and area.left 10
                    // starts at 1230.
                    var offset = row * page.rowSize + area.left * 3
                    for (x in 0 until area.width()) {
                        // Alpha is forced to 0xFF. Each and 0xFF undoes Kotlin's signed Byte, so
                        // -1 becomes 255 instead of filling the higher channels with ones.
                        pixels[i++] = (0xFF shl 24) or ((bytes[offset].toInt() and 0xFF) shl 16) or
                            ((bytes[offset + 1].toInt() and 0xFF) shl 8) or (bytes[offset + 2].toInt() and 0xFF)
                        offset += 3
                    }
                }
                bitmap.setPixels(pixels, 0, area.width(), 0, 0, area.width(), rows)
                // Strokes are in page pixels: the canvas origin is moved to this block's corner.
                canvas.save()
                // The clip comes before the translate, so it is in bitmap coordinates. Example: a
                // block at y 512 with area.left 10 puts the page point (110, 600) at (100, 88).
                canvas.clipRect(0, 0, area.width(), rows)
                canvas.translate(-area.left.toFloat(), -y.toFloat())
                for (index in paths.indices) {
                    canvas.drawPath(paths[index], paints[index])
                }
                canvas.restore()
                bitmap.getPixels(pixels, 0, area.width(), 0, 0, area.width(), rows)
                for (row in 0 until rows) {
                    png.writeRow(pixels, row * area.width())
                }
                y += rows
            }
        } finally {
            bitmap.recycle()
        }
        png.close()
    }

    /** Reads rows rows from row first of the page file, under the lock its writers hold. */
    private fun readRows(page: PageMetrics, first: Int, rows: Int, dest: ByteArray) {
        // The view's limit is rows times rowSize, so a short last block reads only its own rows
        // even though dest fits a full block.
        val buffer = ByteBuffer.wrap(dest, 0, rows * page.rowSize)
        synchronized(page) {
            val channel = page.output.channel
            // first is widened to Long before the multiply, since row 3,000,000 at 1,000 bytes is
            // past the Int range.
            var position = first.toLong() * page.rowSize
            while (buffer.hasRemaining()) {
                val read = channel.read(buffer, position)
                if (read < 0) {
                    throw java.io.EOFException("page file ends before row " + (first + rows))
                }
                position += read
            }
        }
    }

    /** The paint PageImageView draws this stroke with: boxes filled opaque, lines round-capped. */
    private fun paintFor(stroke: Stroke): Paint {
        val paint: Paint
        if (stroke.box) {
            paint = Paint()
            paint.color = 0xFF000000.toInt() or stroke.color
            paint.style = Paint.Style.FILL
        } else {
            paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = stroke.color
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = stroke.width
            paint.strokeCap = Paint.Cap.ROUND
            paint.strokeJoin = Paint.Join.ROUND
        }
        return paint
    }
}

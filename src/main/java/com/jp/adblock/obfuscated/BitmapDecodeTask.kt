/*
 * Streams the stored RGB rows from the page file's channel in blocks. Each block is expanded to
 * ARGB pixels in one reused block bitmap and drawn scaled into the output tiles through a
 * filtering Canvas. The scale is fixed first, and the tiles are then filled from top to bottom. On
 * any failure every tile is recycled before the error is rethrown, and the block bitmap is
 * recycled on every exit.
 */
package com.jp.adblock.obfuscated

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import java.nio.ByteBuffer
import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt
import kotlinx.coroutines.ensureActive

/**
 * Decodes a captured page part ([page], 3-byte RGB rows on disk) into the bitmaps the page image
 * view shows: scaled down so the width stays within [maxSide] and all bitmaps together within
 * [memoryBudget] bytes, and cut into tiles of at most [maxSide] rows. Returns a [BitmapBatch].
 * The completion argument is not kept: the coroutine builder gives each run its own.
 */
class BitmapDecodeTask(
    @JvmField val page: PageMetrics,
    @JvmField val maxSide: Int,
    @JvmField val memoryBudget: Long,
    completion: Continuation<*>?,
) : suspend (Any?) -> Any? {

    override suspend fun invoke(scope: Any?): Any? {
        val width = page.width
        val height = page.height
        // Only shrinks, never enlarges: a page 2000 pixels wide with maxSide 1000 gets 0.5, and
        // one 600 wide gets 1.
        var scale = min(1.0f, maxSide.toFloat() / width)
        // ARGB_8888 takes 4 bytes a pixel; scaling both sides by s shrinks the bytes by s².
        val bytes = width.toDouble() * height * 4.0 * scale * scale
        if (bytes > memoryBudget) {
            // Multiplying by the square root brings the bytes down to the budget. A 2000 by 10000
            // page at scale 0.5 needs 20,000,000 bytes, so a 10,000,000 budget multiplies the
            // scale by about 0.707, giving about 0.354.
            scale *= sqrt(memoryBudget / bytes).toFloat()
        }
        // That page becomes about 707 by 3535 pixels, which tiles of 1000 rows split into 1000,
        // 1000, 1000 and 535.
        val outWidth = max(1, (width * scale).toInt())
        val outHeight = max(1, (height * scale).toInt())
        val tileRows = max(1, maxSide)
        val bitmaps = ArrayList<Bitmap>()
        // Source rows are read and drawn in blocks of at most 256 rows.
        val blockRows = min(256, max(1, height))
        var block: Bitmap? = null
        try {
            if (height == 0) {
                return BitmapBatch(bitmaps, scale)
            }
            block = Bitmap.createBitmap(width, blockRows, Bitmap.Config.ARGB_8888)
            val buffer = ByteBuffer.allocate(blockRows * page.rowSize)
            val pixels = IntArray(width * blockRows)
            val paint = Paint(Paint.FILTER_BITMAP_FLAG)
            val channel = page.output.channel
            var tileTop = 0
            while (tileTop < outHeight) {
                val rows = min(tileRows, outHeight - tileTop)
                val tile = Bitmap.createBitmap(outWidth, rows, Bitmap.Config.ARGB_8888)
                bitmaps.add(tile)
                val canvas = Canvas(tile)
                // The source rows this tile shows; the last tile runs to the end of the page.
                val srcTop = (tileTop / scale).toInt()
                // Giving the last tile the full height keeps rounding in the division from
                // dropping the page's final rows.
                val srcBottom = if (tileTop + rows >= outHeight) height else min(height, ((tileTop + rows) / scale).toInt())
                var y = srcTop
                while (y < srcBottom) {
                    coroutineContext.ensureActive()
                    val count = min(blockRows, srcBottom - y)
                    buffer.clear()
                    buffer.limit(count * page.rowSize)
                    var position = y.toLong() * page.rowSize
                    // A positional read may return fewer bytes than asked for, so it repeats until
                    // the block is full. A result of -1 means the file is shorter than the page
                    // claims.
                    while (buffer.hasRemaining()) {
                        val read = channel.read(buffer, position)
                        if (read < 0) throw java.io.EOFException("page part ends early")
                        position += read
                    }
                    val data = buffer.array()
                    var i = 0
                    for (p in 0 until width * count) {
                        // Each pixel is three bytes in red, green, blue order, packed under a
                        // fully opaque alpha.
                        pixels[p] = (0xFF shl 24) or ((data[i].toInt() and 0xFF) shl 16) or
                            ((data[i + 1].toInt() and 0xFF) shl 8) or (data[i + 2].toInt() and 0xFF)
                        i += 3
                    }
                    block.setPixels(pixels, 0, width, 0, 0, width, count)
                    // The block's rows are mapped to their scaled place relative to this tile.
                    // Parts that fall above or below the tile are clipped by the canvas.
                    val dst = Rect(0, (y * scale - tileTop).toInt(), outWidth, ((y + count) * scale - tileTop).toInt())
                    canvas.drawBitmap(block, Rect(0, 0, width, count), dst, paint)
                    y += count
                }
                tileTop += rows
            }
            return BitmapBatch(bitmaps, scale)
        } catch (e: Throwable) {
            // Nothing is handed on, so the tiles made so far are freed here.
            for (bitmap in bitmaps) bitmap.recycle()
            throw e
        } finally {
            block?.recycle()
        }
    }
}

/*
 * Runs as a suspend lambda. It first gets a part file and a row budget from FilterStatusCoroutine
 * on the IO dispatcher, then lets NestedLongBitSet drive the scrolling while ScrollCapture writes
 * the rows, and finally decodes the part and hands it to PagePreview. Every error goes through
 * fail, and finally always frees the part file unless it was shown.
 */
package com.jp.adblock.obfuscated

import android.view.View
import com.oh.bro.R
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Captures one part of the page for [preview]: scrolls the tab's page from the part's start
 * offset and draws each viewport into a part file on disk (NestedLongBitSet.captureWholePage),
 * then decodes the part into bitmaps and shows it for markup. [state] steers the capture (it is
 * preview.pendingScroll while the capture runs). When nothing could be captured the sheet goes
 * idle: the thumbnail can be tapped and a countdown starts the capture again.
 * The completion argument is not kept: the coroutine builder gives each run its own.
 */
class ScrollCaptureJob(
    @JvmField val preview: PagePreview,
    @JvmField val state: ScrollState,
    completion: Continuation<*>?,
) : suspend (Any?) -> Any? {

    override suspend fun invoke(scope: Any?): Any? {
        val preview = preview
        val web = preview.scrollView
        var page: PageMetrics? = null
        var shown = false
        // shown turns true only just before showPage, so any earlier exit, whether a return or an
        // exception, leaves the file for finally to release.
        try {
            // A capture the user started scrolls only as the user does.
            if (state.manual) state.autoScroll = false
            preview.updateThumbnail(null)
            // The part file, and the rows the free space allows (0 when not even one view height
            // fits).
            val pair = withContext(Dispatchers.IO) {
                // The result is an untyped pair, cast below.
                FilterStatusCoroutine(preview, web.width, web.height, null, 1).invokeSuspend(Unit) as ObjectPair
            }
            val metrics = pair.first as PageMetrics
            page = metrics
            val maxRows = (pair.second as Number).toInt()
            // A budget of 0 or less ends the job before any scrolling. page is already set at this
            // point, so finally still releases the file.
            if (maxRows <= 0) {
                fail(R.string.page_image_no_space)
                return Unit
            }
            val capturer = NestedLongBitSet(web)
            // Fixed headers stay in the first part only.
            val result = capturer.captureWholePage(
                ScrollCapture(metrics, capturer), preview.pageOffset, !state.append, maxRows, state,
                StripListener { bitmap -> preview.updateThumbnail(bitmap) })
            // The pending capture is cleared here as well as in finally, and the identity check
            // leaves a newer capture's state untouched.
            if (preview.pendingScroll === state) preview.pendingScroll = null
            // With no rows written the job clears previewJob and enables the thumbnail again;
            // shown is still false, so the file is released.
            if (metrics.height == 0) {
                // The page moved past the start before anything was drawn: wait for the user.
                preview.previewJob = null
                preview.thumbnail.isClickable = true
                preview.thumbnail.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
                preview.resultPanel.post(ToolbarAnimationRunnable(preview, 4.toByte()))
                return Unit
            }
            // hasNext needs STOPPED and rows left below the part. Example: offset 3000 plus 2000
            // rows on a 9000-pixel page gives true, but offset 7000 gives false, because 9000 is
            // not below 9000.
            preview.hasMore = result == ScrollCaptureResult.MORE_BELOW
            // Stopped by the user above the end of the page: a part, but not the last one.
            preview.hasNext = result == ScrollCaptureResult.STOPPED &&
                preview.pageOffset + metrics.height < web.getActualHeightOfPage()
            preview.touchArea.visibility = View.GONE
            preview.resultPanel.visibility = View.GONE
            preview.showLoading()
            // Decoding happens before shown flips, so an OutOfMemoryError thrown here still leads
            // to the file being released.
            val tiles = preview.decodeBitmap(metrics) as BitmapBatch
            preview.pendingPage = metrics
            shown = true
            preview.showPage(tiles, metrics)
        } catch (e: ScrollCaptureException) {
            fail(R.string.errorTakingScreenshot)
        } catch (e: IOException) {
            fail(R.string.page_image_no_space)
        } catch (e: OutOfMemoryError) {
            fail(R.string.page_image_no_memory)
        } finally {
            if (preview.pendingScroll === state) preview.pendingScroll = null
            if (!shown && page != null) {
                TempFileCleaner.INSTANCE.release(page)
            }
        }
        return Unit
    }

    /** Shows the error, which closes the sheet, and releases the capture. */
    private fun fail(messageRes: Int) {
        preview.showToast(messageRes)
        // Checking destroyed first keeps the preview from being destroyed twice.
        if (!preview.destroyed) preview.destroy()
    }
}

/*
 * Suspend helpers called from coroutines behind list and page views: one writes a history item
 * back and inserts it into the adapter, others load media through an archive's cache and record
 * failures, and one renders a page bitmap for an image view. Several helpers check, after
 * suspending, whether the captured generation, released flag or closed cache still holds before
 * touching the UI, and otherwise reload or discard.
 */
package com.jp.adblock.obfuscated

import android.annotation.SuppressLint
import android.util.Log

import java.util.concurrent.CancellationException

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import np.NPFog

internal suspend fun restoreHistoryItem(
    adapter: HistoryAdapter,
    item: ScheduledItem,
    position: Int,
) {
    try {
        withContext(TabServices.singleThread) {
            GumPool.SCRIPT_PATTERN.insertItem(item)
        }
    } catch (e: Exception) {
        Log.e("HistoryAdapter", "Failed to restore history item", e)
        return
    }

    with(adapter) {
        // Insert at correct position; otherwise the list is outdated and is loaded again
        if (position == generation) {
            val items = entries
            val tabDate = item.date?.time ?: 0L
            // Entries run newest first, with missing dates counted as 0; for dates 30, 20, 10 and
            // an item dated 25, the first older entry is at index 1, so insertPos is 1.
            val insertPos = items.indexOfFirst { date -> (date.date?.time ?: 0L) < tabDate }
                .takeIf { it >= 0 } ?: items.size
            // An item that would land at the end is skipped unless every page is loaded.
            if (insertPos != items.size || allLoaded) {
                items.add(insertPos, item)
                notifyItemInserted(insertPos)
                if (insertPos + 1 < items.size) {
                    // The row below the new item is also redrawn, since its neighbour changed.
                    notifyItemChanged(insertPos + 1)
                }
            }
        } else {
            load(0)
        }
    }
}

@SuppressLint("NotifyDataSetChanged")
internal suspend fun serveMediaCheck(
    archive: ArchiveSaver,
    entry: ImageEntry,
    position: Int,
) {
    val name = entry.url

    archive.mediaCache.load(name, false)

    // add returns false for a position already recorded, so each position triggers one refresh.
    if (archive.mediaCache.states[name] == MediaLoadError.NOT_MEDIA &&
        archive.notMediaPositions.add(position)
    ) {
        archive.scope.launch {
            archive.notifyDataSetChanged()
        }
    }
}

internal suspend fun loadIndexedMedia(
    position: Int,
    entries: List<ImageEntry>,
    archive: ArchiveSaver,
): Pair<Int, MediaLoadResult>? {
    val entry = entries.getOrNull(position) ?: return null
    val result = archive.mediaCache.load(
        entry.url,
        entry.type == ImageType.IMAGE
    )
    return position to result
}

internal suspend fun drawPageImage(
    loader: PageImageLoader,
    pageMetrics: PageMetrics,
    generation: Int,
) {
    // Cancellation is rethrown so the coroutine still stops; any other failure only shows a toast.
    val page = runCatching { loader.renderPage(pageMetrics) }.getOrElse { exception ->
        if (exception is CancellationException) throw exception
        val context = loader.context
        ToastUtils.makeText(context, context.getString(NPFog.d(2139269490)), 1).show()
        return
    }

    with(loader.imageView) {
        if (!loader.released && getPageGeneration() == generation) {
            if (loader.renderState.isDeferred) {
                page.recycle()
                // The generation is kept so this page can be drawn once rendering is no longer
                // deferred.
                loader.deferredGeneration = generation
            } else {
                pageBitmap = page
                invalidate()
            }
            return
        }
    }
    // The view no longer shows this page, so the result is dropped
    page.recycle()
}

internal suspend fun loadMediaInfo(
    cache: PageMediaCache,
    url: String,
    size: Int,
) =
    cache.fetchInfo(url, size.toLong()).also { info ->
        if (info == null && !cache.closed) {
            // putIfAbsent keeps any state already recorded for this url.
            cache.states.putIfAbsent(url, MediaLoadError.UNAVAILABLE)
        }
    }

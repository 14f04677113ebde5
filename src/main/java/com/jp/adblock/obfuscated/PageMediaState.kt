/*
 * The immutable result of load: a map from media address to the saved DownloadItem, and a set of
 * addresses still under way.
 */
package com.jp.adblock.obfuscated

import android.content.Context
import java.util.EnumSet
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * What is already saved of a page's media: the finished downloads whose files still exist, by
 * media address, and the addresses whose downloads are still under way.
 */
class PageMediaState(
    @JvmField val savedByUrl: Map<String, DownloadItem>,
    @JvmField val skippedUrls: Set<String>,
) {
    companion object {
        /** Download states that mean the media is on its way; it is not saved again meanwhile. */
        @JvmField
        val trackedStatuses: Set<DownloadStatus> = EnumSet.of(
            DownloadStatus.ADDED, DownloadStatus.QUEUED, DownloadStatus.DOWNLOADING, DownloadStatus.PAUSED
        )

        /**
         * Nothing saved and nothing pending; both collections are empty and cannot be changed.
         */
        @JvmField
        val EMPTY = PageMediaState(emptyMap(), emptySet())

        /**
         * The state of [urls] from the downloads store that the downloads screen lists: every
         * stored download is read, then sorted on the IO dispatcher by whether its file is still
         * there.
         */
        @Suppress("UNCHECKED_CAST")
        suspend fun load(context: Context, urls: Set<String>): PageMediaState {
            // Waits for the downloads list from the results callback. The first list given resumes
            // the wait, and cancelling the caller while it waits ends it.
            val downloads = suspendCancellableCoroutine { continuation ->
                ScreenState.getFetchInstance().observeResults { list -> continuation.resume(list as List<*>) }
            }
            // The background task gets its own copy of urls. Its result is cast to PageMediaState,
            // so any other result throws ClassCastException.
            return withContext(
                Dispatchers.IO,
                BackgroundTaskContinuation(downloads, HashSet(urls), context, null, 10) as suspend kotlinx.coroutines.CoroutineScope.() -> Any?
            ) as PageMediaState
        }
    }
}

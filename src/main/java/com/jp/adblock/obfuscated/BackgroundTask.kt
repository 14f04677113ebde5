/*
 * Runs one of several kinds of suspendable UI and network work, chosen by an integer type code,
 * against a target object that the chosen branch casts to what it needs. Because the class is
 * itself a suspend function taking a CoroutineScope, it can be handed straight to a coroutine
 * builder. One branch loads bookmark folders off the main thread and shows a folder picker for a
 * widget. Another fetches a feed under a per-URL lock and records success, backoff or failure in
 * FeedCache. A third clears all history, and the remaining branches await a Job or Deferred.
 */
package com.jp.adblock.obfuscated

import android.util.Log
import androidx.appcompat.app.AlertDialog
import com.oh.bro.R
import com.oh.bro.widget.BookmarksWidgetConfigActivity
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import np.NPFog
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.UnknownHostException

/**
 * The started flag is only forwarded to FeedCache.canFetch when refreshing a feed.
 */
class BackgroundTask(
    private val type: Int,
    private val target: Any,
    private val started: Boolean = false
) : suspend (CoroutineScope) -> Any? {
    /** The form Java callers use with a coroutine builder: target, an unused completion, type. */
    constructor(target: Any, completion: kotlin.coroutines.Continuation<*>?, type: Byte) : this(type.toInt(), target)

    /**
     * Any other type (no caller builds 1, 3, 6 or 7) treats target as a Deferred and returns its
     * awaited value.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // The target is cast with no check, so pairing a type with the wrong target throws
        // ClassCastException.
        return when (type) {
            0 -> attachBookmarksWidgetConfig(target as BookmarksWidgetConfigActivity)
            2 -> refreshFeedSource(target as FeedSource)
            4 -> attachHistoryClearAll(target as HistoryAdapter)
            // Type 5 waits for the Job to finish and returns Unit.
            5 -> (target as Job).join()
            8 -> awaitWebViewReady(target as Deferred<*>)
            9 -> invokeCallback(target as CompletableDeferred<*>)
            else -> attachAutofillDialog(target as Deferred<*>)
        }
    }

    private suspend fun attachBookmarksWidgetConfig(activity: BookmarksWidgetConfigActivity) {
        // Only the database read runs on the IO dispatcher, and everything after it resumes on the
        // caller's context.
        val folders = withContext(Dispatchers.IO) { Database.getInstance().getAllBookmarks() }
        @Suppress("UNCHECKED_CAST")
        val sortedFolders = folders
            .filter { bookmark -> bookmark.state == 1 }
            .map { bookmark ->
                val folder = bookmark.uuid
                // The whole unfiltered bookmark list is passed, so a path can be resolved against
                // all entries and not just the folders kept above.
                val path = AppUtils.buildFolderPath(activity, bookmark.uuid, folders)
                Pair(folder, path)
            }
            .sortedWith(SortComparator(3) as Comparator<Pair<String, String>>)

        val title = activity.getString(NPFog.d(2139269661))
        // The synthetic "0" entry always sits at index 0, and it matches the "0" default used
        // below when no folder is stored.
        val items = listOf(Pair("0", title)) + sortedFolders

        // The loop picks the first item whose id equals the stored folder. For example, with
        // nothing stored, "0" matches index 0.
        var selected = -1
        for (index in items.indices) {
            val (folderId, _) = items[index]
            val widgetId = activity.appWidgetId
            val storedFolder = activity.getSharedPreferences(
                "home_screen_widgets",
                0,
            ).getString("bookmarks_folder_$widgetId", null) ?: "0"
            if (folderId == storedFolder) {
                selected = index
                break
            }
        }
        // If no stored folder matched, selected stays -1 and the picker preselects index 0.
        AlertDialog.Builder(activity)
            .setTitle(R.string.choose_folder)
            .setSingleChoiceItems(
                items.map { it.second }.toTypedArray(),
                if (selected < 0) 0 else selected,
                FolderSelectListener(activity, items),
            )
            .setOnDismissListener(DismissHandler(activity, 0))
            .create()
            .show()
    }

    private suspend fun refreshFeedSource(source: FeedSource) {
        // Each URL gets its own lock object, so concurrent refreshes of the same feed are
        // serialized while different feeds proceed independently.
        val feedLock = FeedCache.locks.getOrPut(source.url) { Any() }
        synchronized(feedLock) {
            val now = System.currentTimeMillis()
            // This return leaves the whole method, releasing the lock without any network call.
            if (!FeedCache.canFetch(now, source.url, started)) return
            val cached = FeedCache.feeds[source.url] as FeedCacheEntry?
            try {
                val response = FeedCache.getClient()
                    .newCall(FeedCache.buildRequest(source.url, cached))
                    .execute()

                response.use {
                    when {
                        // A 304 with no cached entry is not a success status, so it falls through
                        // to the last branch and is recorded as a failure.
                        response.code == 304 &&
                            cached != null -> {
                            FeedCache.recordAttempt(now, source.url)
                        }

                        response.isSuccessful -> {
                            val body = response.body!!
                            when {
                                // Bodies over 3 MiB are skipped for six hours.
                                body.contentLength() > 3145728L -> {
                                    FeedCache.recordFailure(source.url, now, 21600000L)
                                }

                                else -> {
                                    val items = body.byteStream().use { stream ->
                                        FeedParser.parseFeed(stream, source.url, source.title)
                                    }

                                    items.let { feed ->
                                        when {
                                            // An empty parse result is treated as a failure with
                                            // no explicit retry delay.
                                            feed.isEmpty() -> FeedCache.recordFailure(source.url, now, null)
                                            else -> {
                                                // Only the first 20 items are cached, along with the
                                                // validators from the response headers.
                                                val fresh = FeedCacheEntry(
                                                    feed.take(20),
                                                    now,
                                                    response.header("ETag"),
                                                    response.header("Last-Modified"),
                                                )
                                                fresh.let { t ->
                                                    FeedCache.feeds[source.url] = t
                                                    FeedCache.recordAttempt(now, source.url)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        else -> response.code.let { code ->
                            // Retry-After is either a number of seconds or an HTTP date.
                            val retryAfterMs = when (code) {
                                // A header of "120" gives 120000 ms. A date 90 s ahead gives 90000
                                // ms. A date in the past, or any other status, gives null.
                                429, 503 -> response.header("Retry-After")
                                    ?.takeIf { it.isNotBlank() }
                                    ?.let { retryHeader ->
                                        retryHeader.trim().toLongOrNull()
                                            ?.let { it * 1000L }
                                            ?: FeedParser.parseDate(retryHeader)
                                                .takeIf { parsed -> parsed > now }
                                                ?.let { parsed -> parsed - now }
                                    }

                                else -> null
                            }
                            FeedCache.recordFailure(source.url, now, retryAfterMs)
                        }
                    }
                }
            } catch (e: Exception) {
                // Host-unreachable errors are ignored without recording a failure. Any other
                // exception records a failure with no delay.
                when (e) {
                    is UnknownHostException,
                    is ConnectException,
                    is NoRouteToHostException -> Unit

                    else -> {
                        FeedCache.recordFailure(source.url, now, null)
                    }
                }
            }
        }
    }

    private suspend fun attachHistoryClearAll(adapter: HistoryAdapter) {
        try {
            // Deleting since time 0 removes every history entry.
            withContext(AppDispatchers.background) { Database.history().deleteSince(0L) }
            // Favicon cleanup runs only once an application has been registered.
            FaviconCache.application?.let {
                FaviconCache.executor.execute(FaviconCleaner(it, 0L))
            }
            val context = adapter.context
            val message = context.getString(NPFog.d(2139269658))
            SnackBarFactory.success(context, message).show()
            // The adapter is refreshed only after the delete has succeeded.
            adapter.notifyDataSetChanged()
        } catch (e: Exception) {
            Log.e("HistoryAdapter", "Failed to delete all history", e)
            // Any failure, including one from the delete, is shown to the user as the exception's
            // text.
            SnackBarFactory.error(adapter.context, e.toString(), 0).show()
        }
    }

    private suspend fun awaitWebViewReady(holder: Deferred<*>): Any? {
        return holder.await()
    }

    private suspend fun invokeCallback(deferred: CompletableDeferred<*>): Any? {
        return deferred.await()
    }

    private suspend fun attachAutofillDialog(target: Deferred<*>): Any? {
        return target.await()
    }
}

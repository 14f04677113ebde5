/*
 * Refreshes a list of feed sources, then trims FeedCache to match them. invoke waits for every
 * fetch to finish, keeps only the cached and pending entries whose URL is in the list, and saves
 * when the cache is dirty. The remaining items are merged into pages. When FeedsRepository.store
 * is set, the page links go to entryIndex.update under the repository lock. A reported change
 * raises updateCount by one and launches an UpdateCoroutine on IO.
 */
package com.jp.adblock.obfuscated

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import java.util.ArrayList
import java.util.HashSet

/**
 * Fetches the given feeds (each as BackgroundTask type 2, all at once), drops cached feeds no
 * longer among them and gives their merged items; new item links bump FeedsRepository.updateCount.
 */
class PruneFiltersCoroutine(
    val filters: ArrayList<FeedSource>,
    val forceUpdate: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> List<*> {

    override suspend fun invoke(scope: CoroutineScope): List<*> {
        // The feeds are fetched once per run, before pruning.
        coroutineScope {
            // awaitAll rethrows the first fetch failure, so one failing feed stops the whole run
            // before any pruning.
            filters.map { source -> async { BackgroundTask(2, source, forceUpdate).invoke(this) } }.awaitAll()
        }

        val keepUrls = HashSet<String>()
        for (entry in filters) keepUrls.add(entry.url)

        // retainAll returns true only when it removed a key, so an unchanged cache is saved only
        // if dirty was already set.
        if (FeedCache.feeds.keys.retainAll(keepUrls)) FeedCache.dirty = true
        if (FeedCache.pending.keys.retainAll(keepUrls)) FeedCache.dirty = true
        if (FeedCache.dirty) FeedCache.instance.save()

        val selected = ArrayList<List<*>>()
        for (entry in filters) {
            val items = (FeedCache.feeds[entry.url] as FeedCacheEntry?)?.items
            if (items != null) selected.add(items)
        }

        val pages = FeedCache.mergeItems(selected)
        val urls = ArrayList<Any?>(CollectionUtils.sizeOrDefault(pages, 10))
        for (page in pages) urls.add((page as FeedItem).link)

        if (FeedsRepository.store != null) {
            val changed = synchronized(FeedsRepository) {
                FeedsRepository.entryIndex.update(urls, System.currentTimeMillis())
            }
            if (changed) {
                // Atomically bump the update counter
                val counter = FeedsRepository.updateCount
                // If another thread changes the counter between the read and the set, the loop
                // reads it again and retries.
                do {
                    val current = counter.value
                } while (!counter.compareAndSet(current, (current as Number).toInt() + 1))
                AppUtils.launch(GlobalAppScope.INSTANCE, Dispatchers.IO, UpdateCoroutine(2, null, 2.toByte()), 2)
            }
        }

        return pages
    }
}

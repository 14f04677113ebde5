package com.jp.adblock.obfuscated

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.Continuation
import java.util.ArrayList
import java.util.HashSet

class PruneFiltersCoroutine(
    val filters: ArrayList<FeedSource>,
    val forceUpdate: Boolean,
    completion: Continuation<Unit>?,
) : SuspendLambda(2, completion),
    Function2<kotlinx.coroutines.CoroutineScope, Continuation<Unit>?, Any?> {

    var started = false

    override fun invoke(p1: kotlinx.coroutines.CoroutineScope, p2: Continuation<Unit>?): Any? =
        (create(p2, p1) as PruneFiltersCoroutine).invokeSuspend(Unit)

    override fun create(completion: Continuation<*>?, value: Any?): Continuation<Unit> =
        PruneFiltersCoroutine(filters, forceUpdate, completion as Continuation<Unit>?)

    override fun invokeSuspend(result: Any?): Any? {
        BrowserUtils2.throwOnFailure(result)
        // Resuming after FeedFetchTask skips straight to pruning, so the feeds are fetched once
        // per launch.
        if (!started) {
            started = true
            if (ScopeBuilders.coroutineScope(FeedFetchTask(filters, forceUpdate, null), this) === COROUTINE_SUSPENDED)
                return COROUTINE_SUSPENDED
        }

        // retainAll returns true only when it drops a key. That means the cache is marked dirty
        // only for URLs no longer in filters. The cache is saved if it was already dirty, too.
        val keepUrls = HashSet<String>()
        for (entry in filters) keepUrls.add(entry.url)

        if (FeedCache.feeds.keys.retainAll(keepUrls)) FeedCache.dirty = true
        if (FeedCache.pending.keys.retainAll(keepUrls)) FeedCache.dirty = true
        if (FeedCache.dirty) FeedCache.instance.save()

        val selected = ArrayList<List<*>>()
        for (entry in filters) {
            val items = FeedCache.feeds[entry.url]?.items
            if (items != null) selected.add(items)
        }

        val pages = FeedCache.mergeItems(selected)
        val urls = ArrayList<Any?>(CollectionUtils.sizeOrDefault(pages, 10))
        for (page in pages) urls.add(page.url)

        // Without a store, the index is not updated and no background work starts.
        if (FeedsRepository.store != null) {
            val changed = synchronized(FeedsRepository) {
                FeedsRepository.entryIndex.update(urls, System.currentTimeMillis())
            }
            if (changed) {
                // Atomically bump the update counter
                val counter = FeedsRepository.updateCount
                // If another thread changed the counter between read and write, the loop retries,
                // so no concurrent increment is lost.
                do {
                    val current = counter.value
                } while (!counter.compareAndSet(current, (current as Number).toInt() + 1))
                AppUtils.launch(BackgroundScope.instance, IoDispatchers.io, BackgroundLambda(2, null, 1.toByte()), 2)
            }
        }

        return pages
    }
}

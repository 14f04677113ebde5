/*
 * Singleton access to the followed-feed store and to the in-memory state around feed items.
 * EntryIndex turns each fresh list of item links into a first-seen map and reports whether any
 * link is new. updateCount is a StateFlow that other screens collect. removeFeed and clearData
 * drop a feed or all fetched items from the database, FeedCache and the index.
 */
package com.jp.adblock.obfuscated

import android.content.Context
import com.oh.bro.data.objectbox.FeedEntity
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The feeds the user follows (Database.feeds()) and what the app knows of their items: which item
 * links were seen and when, and a counter that goes up whenever a fetch brings items not seen
 * before, for the screens that show the feeds to follow.
 */
object FeedsRepository {

    /** The feed store, or null while the database is not open yet. */
    @JvmStatic
    val store: EntityStore<FeedEntity, FeedSource>?
        get() = Database.store?.feeds

    /** Item links of the merged feeds, each with the time it was first seen. Guarded by this object. */
    @JvmField
    val entryIndex = EntryIndex()

    /** Goes up by one each time the feeds bring items not seen before. */
    @JvmField
    val updateCount = MutableStateFlow(0)

    /** Item links with the time each was first seen; links gone from the feeds are forgotten. */
    class EntryIndex {
        private val firstSeen = LinkedHashMap<String, Long>()

        /** Takes the current item links; true when one of them is new. */
        fun update(urls: List<Any?>, now: Long): Boolean {
            val current = urls.filterIsInstance<String>().toSet()
            // Links no longer present are forgotten first, so a link that leaves and later returns
            // counts as new again. Empty input clears the index and returns false.
            firstSeen.keys.retainAll(current)
            var added = false
            // Example: index {a, b} and urls [b, c] drop a, stamp c with now and return true.
            // Duplicate urls collapse in the set.
            for (url in current) {
                if (!firstSeen.containsKey(url)) {
                    firstSeen[url] = now
                    added = true
                }
            }
            return added
        }

        /** When the link was first seen, or null when it isn't among the current items. */
        fun firstSeen(url: String): Long? = firstSeen[url]

        fun clear() = firstSeen.clear()
    }

    /** Stops following the feed stored under this id and drops what was cached of it. */
    @JvmStatic
    fun removeFeed(context: Context, id: Long) {
        val feeds = store ?: return
        // A missing store or id ends here with nothing changed.
        val entity = feeds.box.get(id) ?: return
        feeds.delete(id)
        // The cache entry is dropped only when the entity has a url.
        entity.url?.let { FeedCache.invalidate(it) }
    }

    /** Forgets every fetched feed item (the feeds followed stay), then runs [done] if given. */
    @JvmStatic
    fun clearData(context: Context, done: Runnable?) {
        FeedCache.feeds.clear()
        FeedCache.failures.clear()
        FeedCache.pending.clear()
        // Flagged dirty after clearing and then saved at once, so the emptied cache is what gets
        // stored.
        FeedCache.dirty = true
        FeedCache.instance.save()
        // Cleared under the repository's lock, which guards entryIndex.
        synchronized(this) { entryIndex.clear() }
        done?.run()
    }
}

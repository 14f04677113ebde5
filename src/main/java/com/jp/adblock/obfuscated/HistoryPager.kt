package com.jp.adblock.obfuscated

import com.oh.bro.data.objectbox.HistoryEntity

class HistoryPager(private val store: HistoryDatabase<*, *>) {

    /** Reads the whole history in pages of 2000 rows and yields every row mapped for display. */
    fun pages() = sequence {
        // The query opens on first iteration, and `use` closes it once the sequence ends.
        store.historyBox.query().build().use { results ->
            var cursor = 0L
            while (true) {
                val page: List<HistoryEntity> = results.find(cursor, 2000L)
                yieldAll(page.map { QueryCustomizer.toHistoryItem(it) })
                // A short page ends the loop; a full last page costs one extra, empty read.
                if (page.size < 2000L) break
                cursor += page.size
            }
        }
    }
}

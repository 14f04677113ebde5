/*
 * Loads recently closed tabs into a ValueFilter repository. load reads the stored list, drops
 * expired tabs and writes the list back only when trimming changed it, then passes the result to
 * repository on the main dispatcher. refresh only forwards to repository.
 */
package com.jp.adblock.obfuscated

import android.util.Log

import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext

class RecentlyClosedTabsLoader(private val repository: ValueFilter) {

    suspend fun refresh() {
        repository.refresh()
    }

    /**
     * Reads the recently closed tabs, dropping expired ones, and hands them to
     * [repository] on the main dispatcher.
     */
    suspend fun load() {
        val closedTabs = try {
            RecentlyClosedTabs.getClosedTabs().also { tabs ->
                if (RecentlyClosedTabs.trimClosedTabs(tabs, System.currentTimeMillis()))
                    RecentlyClosedTabs.writeClosedTabs(tabs)
            }.toList()
        } catch (e: Exception) {
            Log.e("RecentlyClosedTabs", "getAll failed", e)
            // A read or write failure shows an empty list instead of propagating the exception.
            emptyList()
        }
        withContext(AppDispatchers.main.asCoroutineDispatcher()) {
            repository.setClosedTabs(closedTabs)
        }
    }
}

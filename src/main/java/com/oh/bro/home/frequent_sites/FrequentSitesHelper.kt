package com.oh.bro.home.frequent_sites

import android.text.TextUtils
import android.util.Log

import com.jp.commons.async.Async
import com.jp.commons.preference.MyPrefMgr
import com.jp.commons.utils.MyUrlUtils
import com.oh.bro.db.Db
import com.oh.bro.data.objectbox.HistoryEntity
import com.oh.bro.data.objectbox.HistoryEntity_

import java.util.LinkedList

import kotlinx.coroutines.launch

/**
 * Helper class for managing frequently visited sites data.
 * Provides utilities to analyze browsing history and update frequently visited sites.
 */
object FrequentSitesHelper {
    
    private const val MAX_QUICK_LINKS = 8
    
    /**
     * Updates the frequently visited sites based on current history data.
     * This collects stats counts in a background thread and updates the most used
     * quick links in MyPrefMgr.
     */
    @JvmStatic
    fun updateFrequentlyVisitedSites() {
        // Runs on the IO dispatcher. Any failure is logged and leaves the stored list as it was.
        Async.scope.launch(Async.io) {
            try {
                val statsMap = mutableMapOf<String, Int>()
                val siteList = mutableListOf<HistoryEntity>()
                
                // Get data from History database table
                siteList.addAll(Db.historyBox.query()
                    .orderDesc(HistoryEntity_.created)
                    .build()
                    .find(0, 1000)) // Limit to recent entries
                
                // Calculate statistics for each site
                siteList.forEach { site ->
                    val url = site.url
                    if (!TextUtils.isEmpty(url) && !url!!.startsWith("file://")) {
                        val domain = MyUrlUtils.safeGetFullDomain(url)
                        if (!TextUtils.isEmpty(domain)) {
                            // Counts are per full domain, so several pages on one host add to a
                            // single entry.
                            val count = statsMap[domain] ?: 0
                            statsMap[domain] = count + 1
                        }
                    }
                }
                
                // Sort by frequency and take top sites
                val sortedList = LinkedList(statsMap.entries).apply {
                    // The sort is stable and mutableMapOf keeps insertion order, so ties stay in
                    // first-seen order, most recent first. For example, a.com 5, b.com 3, c.com 3
                    // gives a.com, b.com, c.com if b.com was visited more recently.
                    sortByDescending { it.value }
                }
                
                // At most MAX_QUICK_LINKS (8) domains are kept. Fewer domains give a shorter list,
                // and an empty history gives an empty one.
                val limitedList = if (sortedList.size > MAX_QUICK_LINKS) {
                    sortedList.subList(0, MAX_QUICK_LINKS)
                } else {
                    sortedList
                }
                
                val frequentSites = limitedList.mapTo(ArrayList()) { it.key }
                
                // Update preferences
                MyPrefMgr.setFrequentlyVisitedSites(frequentSites)
                
            } catch (e: Exception) {
                Log.e("FrequentSitesHelper", "Failed to update frequently visited sites", e)
            }
        }
    }
}

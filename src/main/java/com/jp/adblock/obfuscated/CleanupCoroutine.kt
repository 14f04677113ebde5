/*
 * Cleans up after one record as a suspend call. It may first collect the record's item ids, and
 * may then remove the record from Database, RecentlyClosedTabs and FeedsRepository and queue a
 * FaviconCleaner. It then runs a SuspendTaskRunner with the collected items and taskCreator on the
 * main dispatcher. Any exception goes to a SuspendTaskRunner built with onError, also on main.
 */
package com.jp.adblock.obfuscated

import com.oh.bro.activity.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CleanupCoroutine(
    private val createCollectionTask: Boolean,
    private val recordId: Long,
    private val shouldCleanupFaviconAndBookmarks: Boolean,
    private val activity: MainActivity,
    private val taskCreator: ImageMenuAction,
    private val onError: MainActivityCallback
) {

    suspend fun run() {
        try {
            // Collection runs before the deletes below; without createCollectionTask an empty list
            // is passed on.
            val collectedItems = if (createCollectionTask) {
                ItemIds.collect(recordId)
            } else {
                emptyList()
            }

            if (shouldCleanupFaviconAndBookmarks) {
                Database.get().delete(recordId)
                RecentlyClosedTabs.removeTab(activity, recordId)
                // Skipped when FaviconCache.application is null; otherwise it only runs later on
                // the executor and may still be pending when run() returns.
                FaviconCache.application?.let { application ->
                    FaviconCache.executor.execute(
                        FaviconCleaner(application, recordId)
                    )
                }
                FeedsRepository.removeFeed(activity, recordId)
            }

            withContext(Dispatchers.Main) {
                SuspendTaskRunner(
                    collectedItems,
                    taskCreator,
                    null,
                    14
                ).run()
            }
        } catch (failure: Exception) {
            // Catches failures from collecting, deleting or the success runner, but not from the
            // queued FaviconCleaner.
            withContext(Dispatchers.Main) {
                SuspendTaskRunner(
                    onError,
                    failure,
                    null,
                    15
                ).run()
            }
        }
    }
}

package com.jp.adblock.obfuscated

import android.content.Context
import com.oh.bro.app.MyApp
import kotlin.coroutines.Continuation

/**
 * Reloads the ad filters (AppLogger.refreshFilters), as after a change of the custom filters or a
 * restore: compiles the custom rules when the first flag is set, drops unselected lists, loads the
 * rest, downloads lists not stored yet, and, when the second flag is set, reports the lists that
 * failed.
 * Reloads take MyApp.signalHolder, so one runs at a time. The four-argument form drops its
 * completion.
 */
class ClearWebDataTask(
    private val context: Context, private val clearStorage: Boolean, private val clearCache: Boolean
) : suspend (Any?) -> Any? {
    constructor(context: Context, clearStorage: Boolean, clearCache: Boolean, completion: Continuation<*>?) :
        this(context, clearStorage, clearCache)

    override suspend fun invoke(scope: Any?): Any? {
        run()
        return Unit
    }

    suspend fun run() {
        val lock = MyApp.signalHolder
        lock.lock()
        try {
            MyApp.filterStore.refreshFilters(context, clearStorage, clearCache)
        } finally {
            // Runs even if the reload throws or the coroutine is cancelled.
            lock.unlock(null)
        }
    }
}

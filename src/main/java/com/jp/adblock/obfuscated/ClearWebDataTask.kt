package com.jp.adblock.obfuscated

import android.content.Context
import com.oh.bro.app.MyApp

class ClearWebDataTask(
    private val context: Context, private val clearStorage: Boolean, private val clearCache: Boolean
) {
    suspend fun run() {
        val lock = MyApp.signalHolder
        lock.lock()
        try {
            MyApp.filterStore.clearWebData(context, clearStorage, clearCache)
        } finally {
            // Runs even if clearing throws or the coroutine is cancelled.
            lock.unlock(null)
        }
    }
}

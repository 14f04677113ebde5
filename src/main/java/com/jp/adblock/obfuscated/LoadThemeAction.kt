/*
 * Runs one of several background jobs inside a coroutine; kind, fixed when the object is built
 * from Java, picks both the job and the type target is cast to. invoke does the whole job in one
 * pass and always returns Unit. Any kind other than 7, 11, 13 or 14 does nothing. Only kind 14
 * guards against failure: its read, change and write are wrapped, so an exception is logged rather
 * than thrown to the coroutine.
 */
package com.jp.adblock.obfuscated

import android.app.Application
import android.content.Context
import android.util.Log

/**
 * Background jobs started from Java with one captured value; [kind] picks the job and what
 * [target] holds:
 * 7 application: a favicon worker, fetching queued page icons until the queue is empty
 * (FaviconLoader2.drainQueue).
 * 11 captured page part (PageMetrics): closes its file and lets the page image cache delete it.
 * 13 application context: reads the reader-mode script again into its cache (ReadabilityScripts).
 * 14 change to the recently closed tab groups (a Function1 on the stored list that returns whether
 *   it changed): applies it on the store thread and writes the list back when it changed.
 * The completion argument is not kept: the coroutine builder gives each run its own.
 */
class LoadThemeAction(
    @JvmField val target: Any?,
    completion: kotlin.coroutines.Continuation<*>?,
    @JvmField val kind: Byte,
) : suspend (Any?) -> Any? {

    override suspend fun invoke(scope: Any?): Any? {
        when (kind.toInt()) {
            7 -> FaviconLoader2.drainQueue(target as Application)
            11 -> TempFileCleaner.INSTANCE.release(target as PageMetrics)
            13 -> ReadabilityScripts.refresh(target as Context)
            14 -> {
                @Suppress("UNCHECKED_CAST")
                val change = target as (MutableList<Any?>) -> Any?
                try {
                    @Suppress("UNCHECKED_CAST")
                    val groups = RecentlyClosedTabs.getClosedTabs() as MutableList<Any?>
                    // The list is written back only when change returns exactly true. False, null
                    // or any non-Boolean result leaves the stored groups as they were, so a change
                    // that alters nothing costs no write.
                    if (change(groups) == true) {
                        RecentlyClosedTabs.writeClosedTabs(groups)
                    }
                } catch (e: Exception) {
                    Log.e("RecentlyClosedTabs", "Could not update the closed tabs", e)
                }
            }
        }
        return Unit
    }
}

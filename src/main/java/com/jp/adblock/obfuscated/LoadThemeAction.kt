package com.jp.adblock.obfuscated

import android.app.Application
import android.content.Context

/**
 * Background jobs started from Java with one captured value; [kind] picks the job and what
 * [target] holds:
 * 7 application: a favicon worker, fetching queued page icons until the queue is empty
 * (FaviconLoader2.drainQueue).
 * 13 application context: reads the reader-mode script again into its cache (ReadabilityScripts).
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
            13 -> ReadabilityScripts.refresh(target as Context)
        }
        return Unit
    }
}

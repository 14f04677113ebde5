package com.jp.adblock.obfuscated

import android.content.Context

/**
 * Background jobs started from Java with one captured value; [kind] picks the job and what
 * [target] holds:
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
            13 -> ReadabilityScripts.refresh(target as Context)
        }
        return Unit
    }
}

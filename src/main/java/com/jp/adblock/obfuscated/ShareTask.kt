/*
 * Runs one share step as a suspend lambda: invoke casts first to PageMediaApi and second to the
 * shared list, then returns the Boolean that ScreenState.shareFiles gives for the activity and
 * list.
 */
package com.jp.adblock.obfuscated

import kotlinx.coroutines.CoroutineScope

/**
 * Main-thread share steps; [kind] picks the step. 6 (page media session, SharedUri list): offers
 * the shared copies to other apps through the system chooser.
 */
class ShareTask(
    private val first: Any?,
    private val second: Any?,
    completion: kotlin.coroutines.Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val api = first as PageMediaApi
        return ScreenState.shareFiles(api.activity, second as List<*>)
    }
}

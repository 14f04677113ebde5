package com.jp.adblock.obfuscated

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Jobs a page media session runs in its own scope; [kind] picks the job:
 * 0, started with the session: once the page scan has delivered the items, reads which of them
 * are already saved or still downloading, so the listing can mark them;
 * 1: tells the media screen that the listing changed (an item was hidden or got a reason).
 * Both do nothing once the session is closed.
 */
class PageMediaJob(
    private val api: PageMediaApi,
    completion: kotlin.coroutines.Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 0) {
            // The scan ends on the main thread through the extraction callback, which clears
            // scanning; the session scope is cancelled when it closes.
            while (api.scanning && !api.closed) {
                delay(SCAN_POLL_MILLIS)
            }
            if (api.closed) return
            val urls = api.items.mapTo(HashSet()) { it.url }
            val state = PageMediaState.load(api.context, urls)
            if (api.closed) return
            api.setPageMedia(state)
        }
        if (!api.closed) {
            api.notifyChange()
        }
    }

    private companion object {
        const val SCAN_POLL_MILLIS = 100L
    }
}

/*
 * A suspend function object run once per session. It waits out the scan, loads the saved state for
 * the addresses of the scanned items and hands that state to the api.
 */
package com.jp.adblock.obfuscated

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Started with a page media session, in its own scope: once the page scan has delivered the
 * items, reads which of them are already saved or still downloading, so the listing can mark
 * them, and tells the media screen. Does nothing once the session is closed.
 */
class PageMediaJob(private val api: PageMediaApi) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The scan ends on the main thread through the extraction callback, which clears
        // scanning; the session scope is cancelled when it closes.
        while (api.scanning && !api.closed) {
            delay(SCAN_POLL_MILLIS)
        }
        if (api.closed) return
        // The addresses go into a HashSet, so an address shared by several items is looked up only
        // once.
        val urls = api.items.mapTo(HashSet()) { it.url }
        val state = PageMediaState.load(api.context, urls)
        // load suspends, so the session may have closed in the meantime; this check stops a closed
        // session from getting the state.
        if (api.closed) return
        api.setPageMedia(state)
        // The state is set before the change is announced, so listeners read the new state.
        api.notifyChange()
    }

    private companion object {
        const val SCAN_POLL_MILLIS = 100L
    }
}

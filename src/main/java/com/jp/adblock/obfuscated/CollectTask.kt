/*
 * A suspend block object that runs one of two gathering jobs, chosen by kind, and returns the
 * result cast to T. Callers must pass arguments of the types that kind expects, or the casts in
 * invoke fail. details starts one async probe per index inside coroutineScope, so the probes run
 * side by side and a failure in one cancels the others. shareCopies handles items one at a time.
 */
package com.jp.adblock.obfuscated

import androidx.core.content.FileProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Suspend blocks of the page media screen that gather something for a list of items; [kind]
 * picks the block and what the arguments hold:
 * 5 (indices, item snapshot, session): the details of the items at those indices, probed side by
 * side, as index and meta pairs; null for an index out of range or without details;
 * 6 (session, items): a copy of each item's cached file in a fresh share folder, as SharedUri;
 * items whose file can't be had or copied are left out.
 */
@Suppress("UNCHECKED_CAST")
class CollectTask<T>(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    completion: kotlin.coroutines.Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> T {

    /**
     * For kinds that need only two arguments; third is null.
     */
    constructor(first: Any?, second: Any?, completion: kotlin.coroutines.Continuation<*>?, kind: Int) :
        this(first, second, null, completion, kind)

    override suspend fun invoke(scope: CoroutineScope): T {
        return when (kind) {
            // Any kind other than 5 runs shareCopies.
            5 -> details(first as List<Int>, second as List<ImageEntry>, third as PageMediaApi)
            else -> shareCopies(first as PageMediaApi, second as List<ImageEntry>)
        } as T
    }

    private suspend fun details(idxs: List<Int>, snapshot: List<ImageEntry>, api: PageMediaApi): List<Pair<Int, FileMeta>?> =
        coroutineScope {
            idxs.map { index ->
                async {
                    // An index outside the snapshot gives null instead of throwing, for example
                    // index 7 in a five-item snapshot.
                    val item = snapshot.getOrNull(index) ?: return@async null
                    // Images are fetched whole anyway for their previews; other kinds are only
                    // asked about.
                    val meta = api.cache.probeInfo(item.url, item.type == ImageType.IMAGE) ?: return@async null
                    Pair(index, meta)
                }
            }.awaitAll()
        }

    private suspend fun shareCopies(api: PageMediaApi, items: List<ImageEntry>): List<SharedUri> {
        val activity = api.activity
        // One share folder is made per call, and every copy in this call goes into it.
        val dir = ScreenState.createShareDir(activity)
        val shared = ArrayList<SharedUri>()
        for (item in items) {
            val local = api.cache.loadCached(item.url, MAX_SHARE_BYTES) ?: continue
            val name = PageMediaApi.displayName(item, api.cache.infoCache[item.url])
            val copy = ScreenState.copyToUniqueFile(dir, local.file, name) ?: continue
            // getUriForFile throws IllegalArgumentException for a file outside the provider's
            // configured paths. runCatching turns that into a skipped item.
            val uri = runCatching { FileProvider.getUriForFile(activity, "com.oh.bro.fileProvider", copy) }.getOrNull() ?: continue
            // The MIME type comes from the copy's name together with the type the cache recorded
            // for the file.
            shared.add(SharedUri(uri, ScreenState.resolveMimeType(copy.name, local.mimeType)))
        }
        return shared
    }

    private companion object {
        /** The same 100 MiB cap as the session's other full downloads. */
        const val MAX_SHARE_BYTES = 104857600L
    }
}

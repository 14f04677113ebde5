/*
 * Value type for one media save; savedCount lets a caller sum results into a count of files
 * written or started, and FAILED and ALREADY add nothing to it.
 */
package com.jp.adblock.obfuscated

/**
 * The outcome of saving one page media item: [status] is [SAVED] (written from the cache),
 * [DOWNLOADING] (handed to the download service), [FAILED] or [ALREADY] (saved before or being
 * saved); [isNew] tells that the save folder had to be made for it.
 */
class SaveResult(@JvmField val status: Int, @JvmField val isNew: Boolean) {
    /** 1 when this save wrote or started a file, else 0. */
    val savedCount: Int
        get() = if (status == SAVED || status == DOWNLOADING) 1 else 0

    /**
     * Compare against these constants, not literal numbers.
     */
    companion object {
        const val SAVED = 13
        const val DOWNLOADING = 17
        const val FAILED = 23
        const val ALREADY = 27
    }
}

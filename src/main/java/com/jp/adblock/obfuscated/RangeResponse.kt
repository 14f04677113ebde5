/*
 * Lets a caller close a range response and remove its call from the cache's bookkeeping in one
 * step.
 */
package com.jp.adblock.obfuscated

import okhttp3.Call
import okhttp3.Response
import java.io.Closeable

/**
 * An upstream response opened by [PageMediaCache.openRange]. Closing it closes the response and
 * takes its call off the cache's active calls.
 */
class RangeResponse(
    @JvmField val cache: PageMediaCache,
    @JvmField val call: Call,
    @JvmField val response: Response,
) : Closeable {
    override fun close() {
        try {
            response.close()
        } finally {
            cache.activeCalls.remove(call)
        }
    }
}

/*
 * Computes a Referer with OkHttp's HttpUrl, so both urls must parse as http or https or the result
 * is null.
 */
package com.jp.adblock.obfuscated

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * The Referer a browser sends for a request made from a page, following the default
 * strict-origin-when-cross-origin policy.
 */
object RefererPolicy {
    /**
     * Same origin gives the page URL without its fragment; another origin gives only the page's
     * origin; an HTTPS page never refers to an HTTP URL, and a non-HTTP page gives null.
     */
    @JvmStatic
    fun referrer(pageUrl: String, url: String): String? {
        val page = pageUrl.toHttpUrlOrNull() ?: return null
        val target = url.toHttpUrlOrNull() ?: return null
        // Downgrade rule: an https page requesting an http url gets no Referer at all.
        if (page.isHttps && !target.isHttps) return null
        val sameOrigin = page.scheme == target.scheme && page.host == target.host && page.port == target.port
        // Same origin requires scheme, host and port all to be equal. The query is kept, and
        // credentials and fragment are always stripped.
        if (sameOrigin) return page.newBuilder().fragment(null).username("").password("").build().toString()
        return page.newBuilder().encodedPath("/").query(null).fragment(null).username("").password("").build().toString()
    }
}

package com.jp.adblock.obfuscated

/**
 * What is known about a media URL without its body: the size (-1 when unknown), the content
 * type, a display name (from a content URI), the Content-Disposition header and the URL reached
 * after redirects.
 */
class FileMeta(
    @JvmField val size: Long,
    @JvmField val contentType: String?,
    @JvmField val fileName: String? = null,
    @JvmField val disposition: String? = null,
    @JvmField val finalUrl: String? = null,
)

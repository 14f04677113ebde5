package com.jp.adblock.obfuscated

/**
 * What the server says about a media file before it is downloaded: the file name to save it
 * under, its MIME type, and whether it answers byte ranges, so the download can resume.
 */
class DownloadInfo(
    @JvmField val fileName: String,
    @JvmField val mimeType: String,
    @JvmField val supportsResume: Boolean,
)

package com.jp.adblock.obfuscated

/**
 * The outcome of saving a selection of page media: how many were saved, handed to the download
 * service, already saved, and failed; [showLocation] asks the message to tell where they went.
 */
class ResultCounts(
    @JvmField val saved: Int,
    @JvmField val downloading: Int,
    @JvmField val already: Int,
    @JvmField val failed: Int,
    @JvmField val showLocation: Boolean,
)

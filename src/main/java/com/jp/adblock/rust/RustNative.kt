package com.jp.adblock.rust

/**
 * The bridge to the native ad-block engine library. [available] is false when the library is not
 * part of this build or fails to load; callers then leave the native engine unused.
 */
object RustNative {
    @JvmField
    val available: Lazy<Boolean> = lazy {
        try {
            System.loadLibrary("adblock_rust")
            true
        } catch (e: Throwable) {
            false
        }
    }

    /** Loads an engine compiled earlier to [cachePath]; returns its handle, or 0 on failure. */
    @JvmStatic
    external fun nativeLoad(cachePath: String): Long

    /**
     * Builds an engine from the filter list files at [paths] and saves it compiled to
     * [cachePath]; returns its handle, or 0 on failure.
     */
    @JvmStatic
    external fun nativeBuild(paths: Array<String>, flags: BooleanArray, cachePath: String): Long
}

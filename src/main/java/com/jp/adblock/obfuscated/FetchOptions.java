package com.jp.adblock.obfuscated;

/**
 * Options of the downloader. FetchDefaults creates one when it loads and keeps nothing of it.
 */
public final class FetchOptions {
}

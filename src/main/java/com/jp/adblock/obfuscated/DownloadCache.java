/*
 * Keeps one shared HashSet of folders. HashSet does no locking of its own, so callers must hold
 * the INSTANCE lock around every read or change.
 */
package com.jp.adblock.obfuscated;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * The file viewer's folders under the cache that are in use. A viewer that makes a new folder
 * clears every other folder not listed here; callers lock on INSTANCE while they read or change
 * the set.
 */
public final class DownloadCache {
    /**
     * Used only as the lock object; the private constructor makes this the one instance.
     */
    public static final DownloadCache INSTANCE = new DownloadCache();
    public static final Set<File> cachedFiles = new HashSet<>();

    private DownloadCache() {
    }
}

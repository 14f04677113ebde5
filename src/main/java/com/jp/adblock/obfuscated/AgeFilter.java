/*
 * Picks out files older than a fixed time, for use with File.listFiles.
 */
package com.jp.adblock.obfuscated;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the files last modified before a cutoff time, in milliseconds since the epoch.
 */
public final class AgeFilter implements FileFilter {
    public final long cutoffTime;

    public AgeFilter(long cutoffTime) {
        this.cutoffTime = cutoffTime;
    }

    @Override
    public boolean accept(File file) {
        // A file whose lastModified is 0, such as one that does not exist, is always older than
        // any positive cutoff.
        return file.lastModified() < cutoffTime;
    }
}

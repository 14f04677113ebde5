/*
 * A FilenameFilter for File.list or File.listFiles that keeps the names starting with the given
 * prefix.
 */
package com.jp.adblock.obfuscated;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the files whose name starts with a prefix.
 */
public final class PrefixFileFilter implements FilenameFilter {
    public final String prefix;

    public PrefixFileFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public boolean accept(File dir, String name) {
        // Only the name is tested and dir is ignored. The match is case-sensitive.
        return name.startsWith(prefix);
    }
}

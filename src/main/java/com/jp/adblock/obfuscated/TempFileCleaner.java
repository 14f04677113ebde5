/*
 * Single shared sweeper that deletes a directory's entries except those listed in retainedFiles.
 */
package com.jp.adblock.obfuscated;

import java.io.File;
import java.util.HashSet;

public final class TempFileCleaner {

    public static final TempFileCleaner INSTANCE = new TempFileCleaner();
    public static final HashSet retainedFiles = new HashSet();

    public final synchronized void clearDirectory(File file) {
        File[] fileArrListFiles = file.listFiles();
        // listFiles returns null for a non-directory or on an I/O error, and then nothing is
        // deleted; only direct entries are visited.
        if (fileArrListFiles != null) {
            for (File file2 : fileArrListFiles) {
                if (!retainedFiles.contains(file2)) {
                    file2.delete();
                }
            }
        }
    }

    public final synchronized void release(PageMetrics bmpRowWriter) {
        bmpRowWriter.getClass();
        bmpRowWriter.close();
        // The writer is closed before its file leaves the set, so a later sweep may delete that
        // file.
        retainedFiles.remove(bmpRowWriter.file);
    }
}

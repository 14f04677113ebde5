/*
 * Runnable that cleans files under a given directory, with a byte mode fixed at construction
 * choosing the action. Mode 0 deletes the whole tree, mode 1 empties its page_image subfolder, and
 * any other mode trims two cache folders through ScreenState.
 */
package com.jp.adblock.obfuscated;

import java.io.File;

public final class FileCleaner implements Runnable {
    public final byte mode;
    public final File file;

    public FileCleaner(File file, byte b) {
        this.mode = b;
        this.file = file;
    }

    @Override
    public final void run() {
        byte b = this.mode;
        File file = this.file;
        switch (b) {
            case (byte) 0:
                // Removes the directory and everything below it; any result or failure from the
                // delete is not checked here.
                kotlin.io.FilesKt.deleteRecursively(file);
                return;
            case (byte) 1:
                try {
                    // Any failure while clearing is swallowed, so run never throws from this
                    // branch.
                    TempFileCleaner.INSTANCE.clearDirectory(new File(file, "page_image"));
                    return;
                } catch (Throwable unused) {
                    return;
                }
            default:
                ScreenState appUtils3 = ScreenState.INSTANCE;
                // Each folder gets its own try block, so a failure on shared_files still lets
                // shared_images/page_image be trimmed.
                try {
                    appUtils3.trimCache(new File(file, "shared_files"));
                } catch (Throwable unused2) {
                }
                try {
                    appUtils3.trimCache(new File(file, "shared_images/page_image"));
                    return;
                } catch (Throwable unused3) {
                    return;
                }
        }
    }
}

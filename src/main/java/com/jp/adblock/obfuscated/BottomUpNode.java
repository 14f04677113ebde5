/*
 * Yields a directory's entries one per getFile call. It lists the directory lazily on the first
 * call, hands out each child, then the directory itself, and then null on every later call.
 */
package com.jp.adblock.obfuscated;

import java.io.File;

/**
 * A directory walked bottom-up: each of its children first, then the directory itself, then null.
 * An unreadable directory gives no children, only itself. Listing is not recursive.
 */
public final class BottomUpNode extends DirectoryNode {
    public boolean visitedRoot;
    public File[] children;
    public int index;
    public boolean failed;

    public BottomUpNode(File file) {
        super(file);
    }

    @Override
    public final File getFile() {
        // The listing happens once. failed keeps a null result from listFiles (an unreadable
        // directory or a plain file) from being retried on every call.
        if (!this.failed && this.children == null) {
            this.children = this.file.listFiles();
            if (this.children == null) {
                this.failed = true;
            }
        }
        File[] fileArr = this.children;
        // For example, with children a and b, successive calls return a, b, the directory, then
        // null.
        if (fileArr != null && this.index < fileArr.length) {
            File child = fileArr[this.index];
            this.index++;
            return child;
        }
        if (!this.visitedRoot) {
            this.visitedRoot = true;
            return this.file;
        }
        return null;
    }
}

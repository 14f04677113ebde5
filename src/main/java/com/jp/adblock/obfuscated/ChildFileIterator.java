/*
 * Walks one directory level as a DirectoryNode. The first getFile call returns the node's own
 * file, and each later call returns the next child. Null marks the end. The children array and
 * index are the iteration state, so calls must come in sequence on one instance.
 */
package com.jp.adblock.obfuscated;

import java.io.File;

public final class ChildFileIterator extends DirectoryNode {
    public int index = 0;
    public File[] children;
    public boolean visitedRoot;

    /* Returns the root file first, then each of its children, then null. */
    @Override
    public final File getFile() {
        if (!this.visitedRoot) {
            this.visitedRoot = true;
            return this.file;
        }
        File[] fileArr = this.children;
        // Once the children are listed, any index at or past the end keeps returning null.
        if (fileArr != null && this.index >= fileArr.length) {
            return null;
        }
        if (fileArr == null) {
            // Children are listed lazily on the second call. A null from listFiles, which comes
            // for a plain file or an unreadable directory, ends the walk, as does an empty array;
            // a null result leaves children null, so the next call lists again.
            fileArr = this.file.listFiles();
            this.children = fileArr;
            if (fileArr == null || fileArr.length == 0) {
                return null;
            }
        }
        File file = fileArr[this.index];
        this.index++;
        return file;
    }

    public ChildFileIterator(File file) {
        super(file);
    }
}

/*
 * A single-file node of a file-tree walk, yielding its file exactly once.
 */
package com.jp.adblock.obfuscated;

import java.io.File;

/**
 * The walk state of a plain file: it yields its file once, then null.
 */
public final class FileLeaf extends FileSource {
    public boolean visited;

    public FileLeaf(File file) {
        super(file);
    }

    @Override
    public final File getFile() {
        // Every call after the first answers null, which ends this node.
        if (visited) {
            return null;
        }
        visited = true;
        return file;
    }
}

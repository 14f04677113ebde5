/*
 * Walks a file tree lazily, handing out one file per computeNext call through the StatefulIterator
 * fields nextValue and state. A stack of FileSource entries holds the walk position. The
 * constructor seeds it with the root. Each step asks the top source for its next file, pops
 * sources that are used up, and pushes a new node when a child directory appears. options supplies
 * the root and the walk direction, and the direction picks the node type.
 */
package com.jp.adblock.obfuscated;

import java.io.File;
import kotlin.io.FileWalkDirection;
import java.util.ArrayDeque;
import java.util.Objects;

public final class FileTreeIterator extends StatefulIterator {

    public final TreeIterable options;

    public final ArrayDeque<FileSource> stack;

    public FileTreeIterator(TreeIterable options) {
        this.options = options;
        this.stack = new ArrayDeque<>();
        File rootFile = (File) options.root;
        if (rootFile.isDirectory()) {
            stack.push(createNode(rootFile));
        } else if (rootFile.isFile()) {
            stack.push(new FileLeaf(Objects.requireNonNull(rootFile)));
        } else {
            // The root is neither a directory nor a file, for example because it is missing, so
            // the iterator starts out finished.
            state = 2;
        }
    }

    @Override
    public void computeNext() {
        File result = null;
        while (true) {
            final FileSource top = stack.peek();
            if (top == null) {
                break;
            }
            result = top.getFile();
            // A null file means this source is used up; popping it lets its parent continue.
            if (result == null) {
                stack.pop();
                continue;
            }
            // A directory other than the source's own file opens a new level. The source's own
            // directory falls through and is returned as an entry.
            if (!(result.equals(top.file)) && result.isDirectory() && stack.size() < Integer.MAX_VALUE) {
                stack.push(createNode(result));
                continue;
            }
            break;
        }
        if (result != null) {
            nextValue = result;
            state = 1;
        } else {
            state = 2;
        }
    }

    public final DirectoryNode createNode(File file) {
        FileWalkDirection direction = (FileWalkDirection) options.direction;
        int ordinal = direction.ordinal();
        // Ordinal 0 of kotlin's FileWalkDirection is top-down and 1 is bottom-up, and each gets
        // its own node type.
        if (ordinal == 0) {
            return new ChildFileIterator(Objects.requireNonNull(file));
        } else {
            if (ordinal == 1) {
                return new BottomUpNode(Objects.requireNonNull(file));
            } else {
                Assertions2.throwNoWhenBranchMatched();
                return null;
            }
        }
    }
}

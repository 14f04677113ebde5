/*
 * Abstract FileSource subtype that only passes its File up to the parent constructor.
 */
package com.jp.adblock.obfuscated;

import java.io.File;

public abstract class DirectoryNode extends FileSource {
    public DirectoryNode(File file) {
        super(file);
    }
}

/*
 * Abstract base that holds a File set at construction. Subclasses implement getFile.
 */
package com.jp.adblock.obfuscated;

import java.io.File;

public abstract class FileSource {
    public final File file;

    public abstract File getFile();

    public FileSource(File file) {
        this.file = file;
    }
}

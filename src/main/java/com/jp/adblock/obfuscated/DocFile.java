/*
 * Carries a section's type, bytes and compressed flag unchanged from construction; nothing here
 * compresses or checks the data.
 */
package com.jp.adblock.obfuscated;

/**
 * One section of a sectioned baseline profile as Coroutines.writeProfile builds it: the section
 * type (1 to 5), its uncompressed bytes and whether it is stored deflated.
 */
public class DocFile {
    public final int type;
    public final byte[] data;
    public final boolean compressed;

    public DocFile(int type, byte[] data, boolean compressed) {
        this.type = type;
        this.data = data;
        this.compressed = compressed;
    }
}

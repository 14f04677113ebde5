/*
 * Holds, in final fields, a version number, a byte payload and whether that payload is compressed.
 */
package com.jp.adblock.obfuscated;

public final class PackedData {
    public final boolean compressed;
    public final byte[] payload;
    public final int version;

    public PackedData(int version, byte[] payload, boolean compressed) {
        this.version = version;
        this.payload = payload;
        this.compressed = compressed;
    }
}

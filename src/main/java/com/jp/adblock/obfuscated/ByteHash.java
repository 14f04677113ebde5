/*
 * Folds a byte range into an int hash seeded by the caller, and holds one shared zero-length byte
 * array.
 */
package com.jp.adblock.obfuscated;

import java.nio.ByteBuffer;

public abstract class ByteHash {
    public static final byte[] EMPTY_BYTES;

    static {
        byte[] bArr = new byte[0];
        EMPTY_BYTES = bArr;
        ByteBuffer.wrap(bArr);
    }

    /**
     * Multiplies the running value by 31 and adds each signed byte from i2 up to i2 + i3; seed 1
     * with bytes {2, 3} gives 1*31+2 = 33, then 33*31+3 = 1026, and an i3 of 0 returns the seed.
     */
    public static int hashBytes(int i, byte[] bArr, int i2, int i3) {
        for (int i4 = i2; i4 < i2 + i3; i4++) {
            i = (i * 31) + bArr[i4];
        }
        return i;
    }
}

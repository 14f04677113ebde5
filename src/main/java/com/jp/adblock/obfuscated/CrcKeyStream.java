/*
 * Keeps three ints of state, mixed through a 256-entry CRC-32 style table that is built once at
 * class load. seed resets the state to fixed values and feeds each encoded char byte through
 * update. nextByte derives one byte from the third int without changing the state.
 */
package com.jp.adblock.obfuscated;

public final class CrcKeyStream {

    public static final int[] CRC_TABLE = new int[256];

    public final int[] state = new int[3];

    static {
        for (int i = 0; i < 256; i++) {
            int crc = i;

            for (int j = 0; j < 8; j++) {
                int bit = crc & 1;

                crc >>>= 1;

                if (bit == 1) {
                    crc ^= 0xEDB88320;
                }
            }
            CRC_TABLE[i] = crc;
        }
    }

    public final byte nextByte() {
        // With state[2] of 0, triple is 2 and 2 * 3 = 6, so bits 8 to 15 give 0.
        int triple = state[2] | 2;

        int pad = triple * (triple ^ 1);

        return (byte) (pad >>> 8);
    }

    public final void seed(char[] chars) {
        state[0] = 0x12345678;
        state[1] = 0x23456789;
        state[2] = 0x34567890;

        byte[] bytes = AdFilterStore.encodeChars(chars);

        for (byte b : bytes) {
            update((byte) (b & 0xFF));
        }
    }

    public final void update(byte c) {
        state[0] = (state[0] >>> 8) ^ CRC_TABLE[(state[0] ^ c) & 0xFF];

        state[1] += state[0] & 0xFF;

        state[1] = state[1] * 134775813 + 1;

        state[2] = (state[2] >>> 8) ^ CRC_TABLE[(state[2] ^ (byte) (state[1] >> 24)) & 0xFF];
    }
}

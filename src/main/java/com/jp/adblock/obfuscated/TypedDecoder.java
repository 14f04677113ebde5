/*
 * Decoder contract that pairs decoding a byte array with the Java type of the values it produces.
 */
package com.jp.adblock.obfuscated;

public interface TypedDecoder {
    Class<?> getValueType();

    Object decode(byte[] bArr);
}

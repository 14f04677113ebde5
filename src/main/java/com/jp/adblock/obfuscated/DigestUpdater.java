/*
 * Single-method contract taking a byte array, an arbitrary input object and a MessageDigest.
 */
package com.jp.adblock.obfuscated;

import java.security.MessageDigest;

public interface DigestUpdater {
    void update(byte[] digest, Object input, MessageDigest output);
}

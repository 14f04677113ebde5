/*
 * A single-method source of a long timestamp.
 */
package com.jp.adblock.obfuscated;

public interface TimestampProvider {

    long getTimestamp();
}

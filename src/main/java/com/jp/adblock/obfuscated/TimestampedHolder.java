/*
 * StoredRecord subclass that adds one mutable long timestamp.
 */
package com.jp.adblock.obfuscated;

public final class TimestampedHolder extends StoredRecord {
    public long timestamp;
}

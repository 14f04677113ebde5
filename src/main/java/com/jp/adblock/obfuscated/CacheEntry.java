/*
 * Plain mutable holder that groups an index, a timestamp, a payload object and a count.
 */
package com.jp.adblock.obfuscated;

public final class CacheEntry {
    public int index;
    public long timestamp;
    public Object payload;
    public int count;
}

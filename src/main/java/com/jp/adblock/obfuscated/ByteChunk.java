/*
 * Mutable holder for a byte array with timestamp and flags.
 */
package com.jp.adblock.obfuscated;

public final class ByteChunk extends BaseItemTouchCallback {
	public long timestampMs;
	public int flags;
	public byte[] bytes;

	public ByteChunk() {
		super(0, 0);
	}
}

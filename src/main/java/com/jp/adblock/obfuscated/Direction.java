/*
 * Two shared instances, FORWARD and BACKWARD, distinguished only by identity.
 */
package com.jp.adblock.obfuscated;

public final class Direction extends FetchResult {
	public static final Direction FORWARD = new Direction();
	public static final Direction BACKWARD = new Direction();
}

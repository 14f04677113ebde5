/*
 * Holds one process-wide ConcurrentHashMap in a static field, with untyped keys and values.
 */
package com.jp.adblock.obfuscated;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ConcurrentRegistry {
	public static final ConcurrentHashMap registry = new ConcurrentHashMap();
}

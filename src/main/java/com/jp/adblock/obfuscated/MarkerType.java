/*
 * An empty interface with no methods; implementers share only the type.
 */
package com.jp.adblock.obfuscated;

public interface MarkerType {
}

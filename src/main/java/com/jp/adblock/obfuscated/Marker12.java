/*
 * Interface with no members; implementing it only tags a type.
 */
package com.jp.adblock.obfuscated;

public interface Marker12 {
}

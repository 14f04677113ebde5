/*
 * Empty interface with no methods; implementing it only tags a type.
 */
package com.jp.adblock.obfuscated;

public interface MarkerInterface3 {
}

/*
 * Declares an interface adding no members beyond those of BaseMarker.
 */
package com.jp.adblock.obfuscated;

public interface ExtendedMarker extends BaseMarker {
}

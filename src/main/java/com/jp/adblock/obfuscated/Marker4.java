/*
 * Marker interface that adds nothing beyond BaseMarker to implementing types.
 */
package com.jp.adblock.obfuscated;

public interface Marker4 extends BaseMarker {
}

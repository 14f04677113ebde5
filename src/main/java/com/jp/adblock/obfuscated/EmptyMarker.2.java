/*
 * Declares an empty interface with no methods, used only as a type marker.
 */
package com.jp.adblock.obfuscated;

public interface EmptyMarker {
}

/*
 * Declares an interface with no methods and no constants.
 */
package com.jp.adblock.obfuscated;

public interface EmptyMarker2 {}

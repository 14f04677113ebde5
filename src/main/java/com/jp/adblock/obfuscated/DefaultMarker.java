/*
 * A marker type with no members that only implements MarkerInterface.
 */
package com.jp.adblock.obfuscated;

public final class DefaultMarker implements MarkerInterface {}

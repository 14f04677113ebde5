/*
 * Marker interface that extends AppMarker and adds no methods.
 */
package com.jp.adblock.obfuscated;

public interface Sizer extends AppMarker {}

/*
 * Implements MarkerInterface7 with no members, supplying an empty instance.
 */
package com.jp.adblock.obfuscated;

public final class NoOpCallback implements MarkerInterface7 {
}

/*
 * An empty final class that implements MarkerInterface7 and adds no members.
 */
package com.jp.adblock.obfuscated;

public final class DefaultCallback implements MarkerInterface7 {
}

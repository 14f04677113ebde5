/*
 * Marker interface with no members.
 */
package com.jp.adblock.obfuscated;

public interface Tag {
}

/*
 * Empty marker interface; it declares no members.
 */
package com.jp.adblock.obfuscated;

public interface Marker6 {
}

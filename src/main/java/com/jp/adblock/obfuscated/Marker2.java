/*
 * Empty abstract class with no members of its own.
 */
package com.jp.adblock.obfuscated;

public abstract class Marker2 {
}

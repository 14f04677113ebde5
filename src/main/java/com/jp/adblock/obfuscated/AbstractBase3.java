/*
 * Declares an empty abstract base type with no members of its own.
 */
package com.jp.adblock.obfuscated;

public abstract class AbstractBase3 {
}

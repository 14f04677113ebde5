/*
 * Empty abstract base type with no members or behaviour of its own.
 */
package com.jp.adblock.obfuscated;

public abstract class AbstractBase2 {
}

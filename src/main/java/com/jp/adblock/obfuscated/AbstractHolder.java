/*
 * An empty abstract class with no fields or methods, so it cannot be instantiated directly.
 */
package com.jp.adblock.obfuscated;

public abstract class AbstractHolder {
}

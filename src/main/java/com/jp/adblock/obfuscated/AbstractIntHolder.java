/*
 * Abstract base that gives each subclass one public, mutable int field.
 */
package com.jp.adblock.obfuscated;

public abstract class AbstractIntHolder {
    public int value;
}

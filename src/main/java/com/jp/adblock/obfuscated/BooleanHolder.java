/*
 * Boxes a boolean so lambdas and callbacks can change it; it starts false.
 */
package com.jp.adblock.obfuscated;

/** Mutable boolean shared between code that fills it and code that reads it. */
public final class BooleanHolder {
    public boolean value;
}

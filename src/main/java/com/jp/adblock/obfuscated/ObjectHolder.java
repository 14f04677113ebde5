/*
 * Plain box that lambdas and callers can share in order to pass one value out.
 */
package com.jp.adblock.obfuscated;

/** Mutable reference to one value, shared between code that fills it and code that reads it. */
public final class ObjectHolder {
    public Object value;
}

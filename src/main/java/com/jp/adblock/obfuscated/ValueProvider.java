/*
 * Single-method supplier that callers read through get whenever they need the value.
 */
package com.jp.adblock.obfuscated;

/**
 * Gives a value on each call; an implementation decides whether it builds a new one or returns
 * the same.
 */
public interface ValueProvider {
    Object get();
}

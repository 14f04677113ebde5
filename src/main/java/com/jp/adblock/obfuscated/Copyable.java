/*
 * Declares a single copy method that returns another Copyable.
 */
package com.jp.adblock.obfuscated;

public interface Copyable {
    Copyable copy();
}

/*
 * Adds to FileAcceptor one method that maps an Options value to an int.
 */
package com.jp.adblock.obfuscated;

public interface Resolver extends FileAcceptor {
   int resolve(Options options);
}

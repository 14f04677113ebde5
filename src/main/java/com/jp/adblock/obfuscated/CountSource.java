/*
 * Interface that adds an int count() method to the one it extends.
 */
package com.jp.adblock.obfuscated;

public interface CountSource extends cp0 {
    int count();
}

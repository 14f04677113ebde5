/*
 * Declares two scroll callbacks taking int arguments; the first also takes a boolean flag.
 */
package com.jp.adblock.obfuscated;

public interface ScrollListener {
    void onScrollLimit(int n, int n2, int n3, boolean bl);

    void onScrollProgress(int n, int n2, int n3, int n4);
}

/*
 * Adds no behaviour to WindowInsetsImpl30; both constructors just pass through.
 */
package com.jp.adblock.obfuscated;

public class WindowInsetsWrapper extends WindowInsetsImpl30 {
    public WindowInsetsWrapper() {
    }

    public WindowInsetsWrapper(WindowInsetsHolder windowInsets) {
        super(windowInsets);
    }
}

/*
 * Adds nothing to WindowInsetsImpl35; both constructors forward to its matching constructor.
 */
package com.jp.adblock.obfuscated;

public final class WindowInsetsImpl36 extends WindowInsetsImpl35 {
    public WindowInsetsImpl36() {
    }

    public WindowInsetsImpl36(WindowInsetsHolder windowInsetsHolder) {
        super(windowInsetsHolder);
    }
}

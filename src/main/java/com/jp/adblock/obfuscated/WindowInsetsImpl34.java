/*
 * Adds nothing to WindowInsetsImpl30. Both constructors forward, so it builds exactly as its
 * parent does.
 */
package com.jp.adblock.obfuscated;

/** Insets builder for API 34 and up; the platform builder does the work. */
public class WindowInsetsImpl34 extends WindowInsetsImpl30 {
    public WindowInsetsImpl34() {
    }

    public WindowInsetsImpl34(WindowInsetsHolder holder) {
        super(holder);
    }
}

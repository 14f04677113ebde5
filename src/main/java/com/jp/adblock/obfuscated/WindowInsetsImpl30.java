/*
 * Adds nothing of its own. Its constructors only forward to WindowInsetsImpl2, so it builds
 * exactly as that class does.
 */
package com.jp.adblock.obfuscated;

/** Insets builder for API 30 and up; the platform builder does the work. */
public class WindowInsetsImpl30 extends WindowInsetsImpl2 {
    public WindowInsetsImpl30() {
    }

    public WindowInsetsImpl30(WindowInsetsHolder holder) {
        super(holder);
    }
}

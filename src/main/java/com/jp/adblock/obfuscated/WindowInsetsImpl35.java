/*
 * Adds nothing to WindowInsetsImpl34. Both constructors forward, so all building goes through the
 * shared platform builder.
 */
package com.jp.adblock.obfuscated;

/** Insets builder for API 35 and up; the platform builder does the work. */
public class WindowInsetsImpl35 extends WindowInsetsImpl34 {
    public WindowInsetsImpl35() {
    }

    public WindowInsetsImpl35(WindowInsetsHolder holder) {
        super(holder);
    }
}

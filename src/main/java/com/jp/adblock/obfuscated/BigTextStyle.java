/*
 * Carries the long text of an expanded notification; bigText stays null until set, while kind is
 * fixed at construction.
 */
package com.jp.adblock.obfuscated;

/** The expanded style of a notification that shows a long text in full. */
public final class BigTextStyle {
    public final byte kind;
    public CharSequence bigText;

    public BigTextStyle(byte kind) {
        this.kind = kind;
    }
}

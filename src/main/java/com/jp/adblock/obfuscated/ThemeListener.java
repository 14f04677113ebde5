/*
 * A single-method interface, so implementers can be lambdas or small classes that switch on a
 * kind.
 */
package com.jp.adblock.obfuscated;

/**
 * A view or screen that follows the theme: {@link ThemeTinter#registerListener} hands it the
 * current palette at once and again on every palette change.
 */
public interface ThemeListener {

    void applyPalette(ThemePalette palette);
}

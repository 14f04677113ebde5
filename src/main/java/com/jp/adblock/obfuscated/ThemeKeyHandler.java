/*
 * All three arguments and the result are untyped, so callers cast them.
 */
package com.jp.adblock.obfuscated;

/**
 * A key callback taking the view, the key code and the KeyEvent; returns whether the key was
 * handled.
 */
public interface ThemeKeyHandler {
    Object onKey(Object view, Object keyCode, Object event);
}

/*
 * Two values only, with no fields or behaviour.
 */
package com.jp.adblock.obfuscated;

/** Which backdrop the backdrop editor works on: the home page's or the app theme's. */
public enum PageTarget {
    HOME,
    THEME
}

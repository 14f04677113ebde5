/*
 * Only carries the FontLoader given to it; nothing is loaded when it is built.
 */
package com.jp.adblock.obfuscated;

/**
 * The emoji configuration built from the system's emoji font provider: the loader that fetches
 * the font.
 */
public final class EmojiFontConfig {
    public final FontLoader loader;

    public EmojiFontConfig(FontLoader loader) {
        this.loader = loader;
    }
}

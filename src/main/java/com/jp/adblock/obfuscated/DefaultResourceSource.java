/*
 * A single shared marker value for the mixed, unfiltered suggestion source; the private
 * constructor means code can compare against INSTANCE by identity.
 */
package com.jp.adblock.obfuscated;

/**
 * The default suggestion source: the mix of every enabled source, as the list shows it before one
 * source is picked.
 */
public final class DefaultResourceSource implements ResourceSource {
    public static final DefaultResourceSource INSTANCE = new DefaultResourceSource();

    private DefaultResourceSource() {
    }

    @Override
    public final String toString() {
        return "DefaultResourceSource";
    }
}

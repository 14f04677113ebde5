/*
 * Pairs a Class with the FileAcceptor that handles it; both fields are fixed at construction.
 */
package com.jp.adblock.obfuscated;

public final class ClassHandlerPair {
    public final Class type;
    public final FileAcceptor handler;

    public ClassHandlerPair(Class type, FileAcceptor handler) {
        this.type = type;
        this.handler = handler;
    }
}

package com.jp.adblock.obfuscated;

public interface Keyed extends ContextChain {
    /**
     * Each implementation returns the ContextKey it is identified by.
     */
    ContextKey getKey();
}

/*
 * Holds one untyped reference for a back dispatcher; the field is final and only the constructor
 * sets it.
 */
package com.jp.adblock.obfuscated;

/**
 * The owner a back dispatcher answers to: target holds the BackCallbackRegistry whose fallback
 * callback runs when a finished back request finds no handler.
 */
public final class TaggedDispatcher {
    public final Object target;

    public TaggedDispatcher(Object target) {
        this.target = target;
    }
}

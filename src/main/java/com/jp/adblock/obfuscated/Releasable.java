/*
 * Single-method interface; what release frees is up to the implementer.
 */
package com.jp.adblock.obfuscated;

/**
 * Something holding a resource that its owner lets go of when done.
 */
public interface Releasable {
    void release();
}

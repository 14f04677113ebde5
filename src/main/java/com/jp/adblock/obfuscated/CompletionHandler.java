/*
 * A no-argument source of one value, read through get.
 */
package com.jp.adblock.obfuscated;

/**
 * Supplies the value a finished step produced.
 */
public interface CompletionHandler {
    Object get();
}

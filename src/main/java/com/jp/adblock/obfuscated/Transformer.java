package com.jp.adblock.obfuscated;

/**
 * Single-method mapping from one object to another.
 */
public interface Transformer {
    Object transform(Object obj);
}

/*
 * Single-method factory with an untyped get() result.
 */
package com.jp.adblock.obfuscated;

/**
 * Makes an object on demand: a fresh instance or collection for each call (CollectionFactory
 * builds empty enum maps and sets), read through LazyValueHolder.
 */
public interface ItemClickListener {
    Object get();
}

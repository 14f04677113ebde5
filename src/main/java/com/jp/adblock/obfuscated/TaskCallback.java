/*
 * A single-method callback with an untyped argument and result, which each user casts.
 */
package com.jp.adblock.obfuscated;

/**
 * Work run inside an event store transaction: gets the open database (or a cursor over it) and
 * returns its result.
 */
public interface TaskCallback {
    Object apply(Object arg);
}

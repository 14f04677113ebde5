/*
 * A one-method callback, so a lambda can supply it. The result is untyped.
 */
package com.jp.adblock.obfuscated;

/**
 * Told the outcome of a task once it ends.
 */
public interface ResultSupplier {
    void onResult(Object result);
}

/*
 * A single callback that receives the error of a failed operation.
 */
package com.jp.adblock.obfuscated;

/**
 * Told about a failed operation, with the failure it ended in.
 */
public interface ErrorCallback {
    void onError(Object error);
}

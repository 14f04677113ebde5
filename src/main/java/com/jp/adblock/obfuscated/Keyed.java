package com.jp.adblock.obfuscated;

import kotlin.coroutines.CoroutineContext;

public interface Keyed extends CoroutineContext.Element {
    /**
     * Each implementation returns the CoroutineContext.Key it is identified by.
     */
    CoroutineContext.Key getKey();
}

/*
 * Pairs a coroutine context with a callback that accepts one value.
 */
package com.jp.adblock.obfuscated;

public interface Holder {
   kotlin.coroutines.CoroutineContext getSource();

   void accept(Object value);
}

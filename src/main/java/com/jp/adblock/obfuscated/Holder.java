package com.jp.adblock.obfuscated;

/**
 * Pairs a source with a sink that takes values of any type.
 */
public interface Holder {
   pw getSource();

   void accept(Object value);
}

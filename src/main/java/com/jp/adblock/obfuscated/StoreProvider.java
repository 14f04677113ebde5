package com.jp.adblock.obfuscated;

/**
 * Provides a source store to read from and a sink store to write to.
 */
public interface StoreProvider {

  StreamSource getPrimaryStore();

  ByteSink getSecondaryStore();
}

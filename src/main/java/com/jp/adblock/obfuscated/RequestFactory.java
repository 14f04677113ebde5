package com.jp.adblock.obfuscated;

/**
 * Turns one RequestData into a BufferPool.
 */
public interface RequestFactory {
  BufferPool create(RequestData requestData);
}

package com.jp.adblock.obfuscated;

public final class SharedHolder extends HolderBase {
  /**
   * Single shared instance; adds no members beyond HolderBase.
   */
  public static final SharedHolder INSTANCE = new SharedHolder();
}

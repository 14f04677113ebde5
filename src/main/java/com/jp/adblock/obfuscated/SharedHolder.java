package com.jp.adblock.obfuscated;

public final class SharedHolder extends CreationExtras {
  /**
   * Single shared instance; adds no members beyond CreationExtras.
   */
  public static final SharedHolder INSTANCE = new SharedHolder();
}

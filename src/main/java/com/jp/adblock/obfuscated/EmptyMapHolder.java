/*
 * Exposes one shared EmptyMapHolder instance and the immutable Collections.EMPTY_MAP, both set
 * once when the class initializes.
 */
package com.jp.adblock.obfuscated;

import java.util.Collections;
import java.util.Map;

public final class EmptyMapHolder {

  public static final EmptyMapHolder EMPTY;
  public static final Map INSTANCE = Collections.EMPTY_MAP;

  static {
    EmptyMapHolder obj = new EmptyMapHolder();
    Map map = Collections.EMPTY_MAP;
    EMPTY = obj;
  }
}

package com.jp.adblock.obfuscated;

/**
 * {@link BackdropParser} 拡張。
 */
public abstract class BaseRequest2 extends BackdropParser {
}

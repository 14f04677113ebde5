/*
 * Exposes a static ProxyHolder wrapping WebViewGlue's webkit-to-compat converter, built at class
 * load.
 */
package com.jp.adblock.obfuscated;

public abstract class WebkitCompatConverters {
   public static final ProxyHolder webkitToCompatConverter = new ProxyHolder(WebViewGlue.INSTANCE.getWebkitToCompatConverter(), (byte)29);
}

package com.jp.adblock.obfuscated;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Turns one intercepted request (the chain that carries it) into a Response.
 */
public interface RequestFactory {
  Response create(Interceptor.Chain chain);
}

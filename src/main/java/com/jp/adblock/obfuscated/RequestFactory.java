package com.jp.adblock.obfuscated;

import okhttp3.Response;

/**
 * Turns one RequestData into a Response.
 */
public interface RequestFactory {
  Response create(RequestData requestData);
}

/*
 * Declares an HTTP exchange's operations: writing a request (which may throw IOException), reading
 * the status, headers, body and content length, opening a stream, cancelling and releasing.
 */
package com.jp.adblock.obfuscated;

import java.io.IOException;

import okhttp3.internal.http.StatusLine;

public interface Transport {

  void cancel();

  void write(HttpRequest request) throws IOException;

  void release();

  boolean isDone();

  StreamSource openStream(HttpHeaders update);

  StoreProvider getResponseHeaders();

  ResponseBody getBody();

  long contentLength(HttpHeaders url);

  public StatusLine getStatus();
}

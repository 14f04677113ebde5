/*
 * Logs OkHttp traffic around chain.proceed. Before sending, it logs the request line and, at the
 * header levels, the request headers. After the response, it logs status, message, URL, elapsed
 * time and, at those levels, the response headers. Transport failures are logged and rethrown
 * unchanged.
 */
package com.jp.adblock.obfuscated;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * An OkHttp interceptor that logs each request and its response to logcat at the chosen level:
 * NONE logs nothing, BASIC the request line and status, HEADERS and BODY the headers as well
 * (bodies are never read, so streams stay untouched).
 */
public final class HeaderConfig implements Interceptor {
    private static final String TAG = "OkHttp";
    public LogLevel2 level = LogLevel2.NONE;

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Read once, so a level change during a call cannot mix two levels within one exchange's
        // log.
        LogLevel2 level = this.level;
        Request request = chain.request();
        if (level == LogLevel2.NONE) {
            // At NONE the request passes straight through, with no logging and no timing.
            return chain.proceed(request);
        }
        boolean headers = level == LogLevel2.HEADERS || level == LogLevel2.BODY;
        Log.d(TAG, "--> " + request.method() + ' ' + request.url());
        if (headers) {
            for (int i = 0; i < request.headers().size(); i++) {
                Log.d(TAG, request.headers().name(i) + ": " + request.headers().value(i));
            }
        }
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            Log.d(TAG, "<-- HTTP FAILED: " + e);
            // Rethrown so callers see the same failure they would see without this interceptor.
            throw e;
        }
        // Integer division truncates to whole milliseconds: 12,345,678 ns becomes 12 ms.
        long tookMs = (System.nanoTime() - start) / 1000000L;
        Log.d(TAG, "<-- " + response.code() + ' ' + response.message() + ' ' + response.request().url() + " (" + tookMs + "ms)");
        if (headers) {
            for (int i = 0; i < response.headers().size(); i++) {
                Log.d(TAG, response.headers().name(i) + ": " + response.headers().value(i));
            }
        }
        return response;
    }
}

/*
 * A single-method callback, so it can be written as a lambda that takes the code.
 */
package com.jp.adblock.obfuscated;

/**
 * Handles the response code of a billing call.
 */
public interface ResponseHandler {
    void handleResponse(int code);
}

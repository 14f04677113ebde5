package com.jp.adblock.obfuscated;

/**
 * Receives the result an activity-result launch or a dialog hands back.
 */
public interface BooleanCallback {
    void onResult(Object result);
}

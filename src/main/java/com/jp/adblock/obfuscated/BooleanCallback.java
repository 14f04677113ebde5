/*
 * Funnels activity results and dialog results into one onResult method, so a caller implements a
 * single callback for both.
 */
package com.jp.adblock.obfuscated;

/**
 * Receives the result an activity-result launch or a dialog hands back.
 */
public interface BooleanCallback extends androidx.activity.result.ActivityResultCallback {
    void onResult(Object result);

    @Override
    default void onActivityResult(Object result) {
        onResult(result);
    }
}

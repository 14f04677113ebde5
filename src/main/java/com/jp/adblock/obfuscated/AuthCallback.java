/*
 * Handles the end of a platform BiometricPrompt: both outcomes clear the shared
 * Closeables.biometricAuthActive flag, and success also runs the caller's action if the screen can
 * still take it.
 */
package com.jp.adblock.obfuscated;

import android.app.Activity;
import android.hardware.biometrics.BiometricPrompt;

/**
 * Result of a biometric or screen-lock prompt: the prompt is no longer active once it ends, and
 * onSuccess runs after a successful authentication while the activity is still alive.
 */
public final class AuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final Activity activity;
    public final Runnable onSuccess;

    public AuthCallback(Activity activity, Runnable onSuccess) {
        this.activity = activity;
        this.onSuccess = onSuccess;
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        Closeables.biometricAuthActive = false;
        // A result can arrive after the activity has started finishing; the action is then
        // skipped.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            onSuccess.run();
        }
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        Closeables.biometricAuthActive = false;
    }
}

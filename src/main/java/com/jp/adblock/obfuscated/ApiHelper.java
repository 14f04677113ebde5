/*
 * Gathers one-line wrappers around API 30 and 31 platform classes, so that code built for older
 * levels refers to them only through these static methods. The insets methods register listeners
 * on a view's WindowInsetsController. The ContentInfo methods read the flags, clip and source of
 * received content. The biometric methods set a BiometricPrompt.Builder's allowed authenticators
 * and ask a BiometricManager whether weak biometrics can be used.
 */
package com.jp.adblock.obfuscated;

import android.content.ClipData;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.view.ContentInfo;
import android.view.View;
import android.view.WindowInsetsController;

/**
 * Calls into platform APIs newer than the app's lowest level, kept apart so that callers only
 * reach them after checking the running level: window insets controllers (30), biometric
 * authenticators (30) and dropped content (31).
 */
public final class ApiHelper {
    /**
     * Static methods only; it has no instances.
     */
    private ApiHelper() {
    }

    public static WindowInsetsController getInsetsController(View view) {
        return view.getWindowInsetsController();
    }

    public static void addControllableInsetsListener(WindowInsetsController controller,
            WindowInsetsController.OnControllableInsetsChangedListener listener) {
        controller.addOnControllableInsetsChangedListener(listener);
    }

    public static void addInsetsListener(WindowInsetsController controller,
            WindowInsetsController.OnControllableInsetsChangedListener listener) {
        // Registers the same kind of listener as addControllableInsetsListener.
        controller.addOnControllableInsetsChangedListener(listener);
    }

    public static ContentInfo asContentInfo(ContentInfo contentInfo) {
        // Fails with a NullPointerException on null and otherwise returns the same object.
        contentInfo.getClass();
        return contentInfo;
    }

    public static int getFlags(ContentInfo contentInfo) {
        // The ContentInfo flags, such as FLAG_CONVERT_TO_PLAIN_TEXT.
        return contentInfo.getFlags();
    }

    public static ClipData getClip(ContentInfo contentInfo) {
        // The ClipData that holds the received items.
        return contentInfo.getClip();
    }

    /** Where the content came from: the clipboard, a drag and drop, the keyboard and so on. */
    public static int getDropFlags(ContentInfo contentInfo) {
        return contentInfo.getSource();
    }

    /**
     * Biometrics only, at the same weak level the older canAuthenticate() checks, so the prompt
     * and canAuthenticate agree.
     */
    public static void setBiometricAuthenticators(BiometricPrompt.Builder builder) {
        builder.setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK);
    }

    /** Biometrics or the device's PIN, pattern or password, as setDeviceCredentialAllowed(true). */
    public static void setCredentialAuthenticators(BiometricPrompt.Builder builder) {
        // The two authenticator bits are combined with a bitwise or, so either kind of check
        // satisfies the prompt.
        builder.setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK
                | BiometricManager.Authenticators.DEVICE_CREDENTIAL);
    }

    public static int canAuthenticate(BiometricManager manager) {
        // Returns a BiometricManager status code such as BIOMETRIC_SUCCESS or
        // BIOMETRIC_ERROR_NONE_ENROLLED, not a boolean.
        return manager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK);
    }
}

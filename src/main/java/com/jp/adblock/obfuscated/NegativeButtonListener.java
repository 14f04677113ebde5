/*
 * Only clears the shared Closeables.biometricAuthActive flag and leaves the dialog alone, so code
 * reading that flag sees the prompt as ended.
 */
package com.jp.adblock.obfuscated;

import android.content.DialogInterface;

/**
 * The biometric prompt's negative button: the user dismissed the prompt, so it is no longer
 * active and the lock stays shown.
 */
public final class NegativeButtonListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Closeables.biometricAuthActive = false;
    }
}

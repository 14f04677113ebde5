/*
 * Two static wrappers over Context: one returns the app's folder on each storage volume, and the
 * other picks the service start call by SDK level.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.io.File;

/**
 * Context helpers for the app's storage folders and for starting the download service the way
 * the running Android version requires.
 */
public final class ExternalFilesDirs {
    private ExternalFilesDirs() {
    }

    /** The app's files folders on every shared storage volume, primary first. */
    public static File[] getDirs(Context context, String type) {
        // An entry is null for a volume that is not available at the moment.
        return context.getExternalFilesDirs(type);
    }

    /**
     * Starts a service; from Android 8 as a foreground service, which must then call
     * startForeground shortly after it starts.
     */
    public static void startService(Context context, Intent intent) {
        // Android 8 is API 26; older versions start the service as a plain background service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}

/*
 * Builds a platform object that gets a connectivity monitor only when the app holds the
 * network-state permission, so the getter returns null when that permission is missing.
 */
package io.objectbox.android.internal;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import com.jp.adblock.obfuscated.AbstractHolder;
import com.jp.adblock.obfuscated.ConnectivityMonitor;
import com.jp.adblock.obfuscated.Platform;

public class AndroidPlatform extends Platform {
    private final AbstractHolder connectivityMonitor;

    private AndroidPlatform(Context context) {
        // The check uses this process's own pid and uid, so it reflects the app's grant at
        // construction time.
        boolean hasNetworkStatePermission =
                context.checkPermission(Manifest.permission.ACCESS_NETWORK_STATE, Process.myPid(),
                        Process.myUid()) == PackageManager.PERMISSION_GRANTED;
        if (hasNetworkStatePermission) {
            connectivityMonitor = new ConnectivityMonitor();
            context.getApplicationContext();
        } else {
            connectivityMonitor = null;
        }

    }

    /**
     * Hands the application context, not the caller's, to the private constructor.
     */
    public static AndroidPlatform create(Context context) {
        return new AndroidPlatform(context.getApplicationContext());
    }

    public AbstractHolder getConnectivityMonitor() {
        return connectivityMonitor;
    }
}

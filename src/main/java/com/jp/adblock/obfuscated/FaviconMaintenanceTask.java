/*
 * Runs one favicon cache job against the given Application: kind 0 migrates legacy icons and any
 * other kind prunes icons. Any Throwable from the job, errors included, is caught, logged as a
 * warning under the Favicons tag and dropped, so nothing reaches the thread that runs the task.
 */
package com.jp.adblock.obfuscated;

import android.app.Application;
import android.util.Log;

public final class FaviconMaintenanceTask implements Runnable {
    public final byte kind;
    public final Application application;

    public FaviconMaintenanceTask(Application application, byte kind) {
        this.kind = kind;
        this.application = application;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        Application application = this.application;
        switch (kind) {
            case 0 -> {
                try {
                    FaviconCache.migrateLegacyIcons(application);
                    return;
                } catch (Throwable throwable) {
                    Log.w("Favicons", "Favicon migrate failed", throwable);
                    return;
                }
            }
            default -> {
                try {
                    FaviconCache.pruneIcons(application);
                    return;
                } catch (Throwable throwable) {
                    Log.w("Favicons", "Favicon cleanup failed", throwable);
                    return;
                }
            }
        }
    }
}

/*
 * Wraps the NotificationChannel constructor in one static call, so code behind an API 26 check can
 * build a channel without touching the class itself.
 */
package com.jp.adblock.obfuscated;

import android.app.NotificationChannel;
import android.os.Build;

import androidx.annotation.RequiresApi;

/** Builds notification channels (Android 8.0 and later). */
@RequiresApi(Build.VERSION_CODES.O)
public final class NotificationChannelFactory {
    private NotificationChannelFactory() {
    }

    /**
     * importance takes one of the NotificationManager.IMPORTANCE_ values.
     */
    public static NotificationChannel create(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}

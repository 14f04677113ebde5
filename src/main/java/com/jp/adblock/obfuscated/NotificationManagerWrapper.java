/*
 * Looks up the notification manager once, when the object is built, and keeps the context beside
 * it, so both are reached through one object.
 */
package com.jp.adblock.obfuscated;

import android.app.NotificationManager;
import android.content.Context;

/** Holds the system notification manager of a context, as the site notification code uses it. */
public final class NotificationManagerWrapper {
    public final Context context;
    public final NotificationManager manager;

    public NotificationManagerWrapper(Context context) {
        this.context = context;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}

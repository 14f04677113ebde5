/*
 * Builds a notification action from an icon resource id, a pending intent and a title, with an
 * empty extras bundle and auto-cancel set to true.
 */
package com.jp.adblock.obfuscated;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

public final class NotificationAction {
    public boolean autoCancel;
    public final Bundle extras;
    public IconCompat icon;
    public int iconResId;
    public final CharSequence label;
    public final PendingIntent pendingIntent;

    public NotificationAction(int iconRes, PendingIntent intent, String title) {
        IconCompat compat = null;
        // An id of 0 leaves icon null and iconResId at 0.
        if (iconRes != 0) {
            compat = IconCompat.createWithResource(null, "", iconRes);
        }
        Bundle bundle = new Bundle();
        autoCancel = true;
        icon = compat;
        if (compat != null) {
            int type = compat.mType;
            // Type -1 means the icon wraps a platform Icon, so that Icon's own type is asked. Type
            // 2 is a resource icon, the only case that records the resource id.
            if ((type == -1 ? ((Icon) compat.mObj1).getType() : type) == 2) {
                iconResId = compat.getResId();
            }
        }
        label = NotificationBuilder.limitLength(title);
        pendingIntent = intent;
        extras = bundle;
        autoCancel = true;
    }

}

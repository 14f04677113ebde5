/*
 * Callers fill the public fields, set flags with setFlag and add actions, then call build, which
 * copies everything into a platform Notification.Builder for channelId. when is stamped at
 * construction, so it is the creation time unless a caller changes notification.when. The flags
 * are or-ed onto the built notification afterwards, adding to whatever flags the builder set.
 */
package com.jp.adblock.obfuscated;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Icon;
import android.os.Build;

import androidx.core.graphics.drawable.IconCompat;

import java.util.ArrayList;

/**
 * Collects the parts of a notification for a channel and builds the platform Notification. The
 * notification field holds what is set directly on it: small icon, when, delete intent and flags.
 */
public final class NotificationBuilder {
    /** Texts longer than this are cut, as the platform would keep them from being posted. */
    public static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public final Context context;
    public final String channelId;
    public final Notification notification = new Notification();
    public final ArrayList<NotificationAction> actions = new ArrayList<>();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public CharSequence subText;
    public IconCompat largeIcon;
    public PendingIntent contentIntent;
    public BigTextStyle style;
    public boolean showWhen = true;
    /** The notification makes no sound or vibration (a page's silent notification). */
    public boolean sticky;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        notification.when = System.currentTimeMillis();
    }

    public static CharSequence limitLength(CharSequence text) {
        // A 6000-character text comes back as its first 5120 characters; null or shorter text is
        // returned unchanged.
        if (text == null || text.length() <= MAX_CHARSEQUENCE_LENGTH) {
            return text;
        }
        return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
    }

    /**
     * Gives the same result as limitLength.
     */
    public static CharSequence limitText(CharSequence text) {
        return limitLength(text);
    }

    public void setStyle(BigTextStyle style) {
        this.style = style;
    }

    /** Sets or clears a Notification flag (16 auto cancel, 8 only alert once, ...). */
    public void setFlag(int flag, boolean on) {
        if (on) {
            notification.flags |= flag;
        } else {
            // Clearing with the inverted mask leaves other bits alone: flags 24 with flag 8
            // cleared becomes 16.
            notification.flags &= ~flag;
        }
    }

    public Notification build() {
        Notification.Builder builder = new Notification.Builder(context, channelId)
                .setWhen(notification.when)
                .setShowWhen(showWhen)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setSubText(subText)
                .setContentIntent(contentIntent)
                .setDeleteIntent(notification.deleteIntent);
        // setSilent came with Android 12; an older system throws NoSuchMethodError on it.
        if (Build.VERSION.SDK_INT >= 31) {
            builder.setSilent(sticky);
        }
        // An icon of 0 is taken as unset and not passed to the builder.
        if (notification.icon != 0) {
            builder.setSmallIcon(notification.icon);
        }
        if (largeIcon != null) {
            // IconCompat needs the context to become a platform Icon.
            builder.setLargeIcon(largeIcon.toIcon(context));
        }
        for (NotificationAction action : actions) {
            // An action without an icon is built with a null Icon.
            Icon icon = action.icon != null ? action.icon.toIcon(context) : null;
            builder.addAction(new Notification.Action.Builder(icon, action.label, action.pendingIntent)
                    .addExtras(action.extras)
                    .build());
        }
        if (style != null) {
            // Only the big text is taken from style.
            builder.setStyle(new Notification.BigTextStyle().bigText(style.bigText));
        }
        Notification built = builder.build();
        // Or-ing adds the caller's flags without clearing any the builder set.
        built.flags |= notification.flags;
        return built;
    }
}

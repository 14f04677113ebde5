package com.jp.adblock.obfuscated;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.oh.bro.R;
import com.oh.bro.sitenotifications.SiteNotificationDismissReceiver;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Shows one site notification asked for by a page: loads its icon on the background dispatcher
 * it is launched on, then, on the main thread, posts the notification unless the page closed it
 * meanwhile, records it as active and tells the page it is shown ("show").
 */
public final class BitmapLoadJob implements Function2 {
    public final Context context;
    public final String iconData;
    public final String iconUrl;
    public final String origin;
    /** The pending entry; its flag is set when the page closed the notification before it showed. */
    public final IndexedHolder token;
    public final TabWebView tab;
    public final JsCallback reply;
    public final int id;
    public final String key;
    public final String title;
    public final String body;
    public final long timestamp;
    public final boolean alreadyShown;
    public final boolean renotify;
    public final boolean silent;
    public final String tabId;

    public BitmapLoadJob(Context context, String iconData, String iconUrl, String origin, IndexedHolder token, TabWebView tab, JsCallback reply, int id, String key, String title, String body, long timestamp, boolean alreadyShown, boolean renotify, boolean silent, String tabId, Continuation continuation) {
        this.context = context;
        this.iconData = iconData;
        this.iconUrl = iconUrl;
        this.origin = origin;
        this.token = token;
        this.tab = tab;
        this.reply = reply;
        this.id = id;
        this.key = key;
        this.title = title;
        this.body = body;
        this.timestamp = timestamp;
        this.alreadyShown = alreadyShown;
        this.renotify = renotify;
        this.silent = silent;
        this.tabId = tabId;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        Bitmap icon = null;
        try {
            icon = SiteNotifications.loadNotificationIcon(context, iconData, iconUrl, origin);
        } catch (Exception e) {
            // A failed icon load still shows the notification, without an icon.
        }
        Bitmap largeIcon = icon;
        AppDispatchers.mainExecutor.execute(() -> show(largeIcon));
        return Unit.INSTANCE;
    }

    /** On the main thread: posts the notification unless it was closed while loading. */
    final void show(Bitmap icon) {
        SiteNotifications.pendingNotifications.remove(token);
        if (token.pending) {
            return;
        }
        try {
            SiteNotifications.createSiteChannel(context, origin);
            Intent dismiss = new Intent(context, SiteNotificationDismissReceiver.class)
                    .setAction("com.oh.bro.action.SITE_NOTIFICATION_DISMISS")
                    .setIdentifier(key)
                    .putExtra("com.oh.bro.extra.SITE_NOTIFICATION_KEY", key);
            PendingIntent deleteIntent = PendingIntent.getBroadcast(context, 0, dismiss, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            Notification.Builder builder = new Notification.Builder(context, "site:" + origin)
                    .setSmallIcon(R.drawable.ic_oh_notification)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setStyle(new Notification.BigTextStyle().bigText(body))
                    .setWhen(timestamp)
                    .setShowWhen(true)
                    .setAutoCancel(true)
                    .setContentIntent(SiteNotifications.createClickIntent(context, key, tabId, origin))
                    .setDeleteIntent(deleteIntent)
                    // A replaced notification alerts again only when the page asked to renotify.
                    .setOnlyAlertOnce(alreadyShown && !renotify);
            if (icon != null) {
                builder.setLargeIcon(icon);
            }
            if (silent) {
                builder.setSilent(true);
            }
            new NotificationManagerWrapper(context).manager.notify(key, 1310, builder.build());
            SiteNotifications.activeNotifications.put(key, new SiteNotificationEntry(key, key, origin, id, reply));
            // The page fires its notification's "show" event on this reply.
            SiteNotificationsBridge.sendReply(id, reply, "show");
        } catch (Exception e) {
            SiteNotificationsBridge.sendReply(id, reply, "error");
        }
    }
}

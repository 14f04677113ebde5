/*
 * Shows a web page's notification as an Android notification once a short delay has passed, then
 * answers the page with "shown" or "error" through sendReply. The block runs only if the notifier
 * is no longer pending, and it posts only while the requesting tab is still tracked, visible, on
 * the same origin and allowed for that origin. Active notifications are kept in
 * SiteNotifications.activeNotifications keyed by notificationKey; the map is capped before each
 * post and updated only after notify succeeds. The same key serves as notification tag, intent
 * identifier and dismiss extra, so a later call with that key replaces the earlier notification.
 */
package com.jp.adblock.obfuscated;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import androidx.core.graphics.drawable.IconCompat;

import com.oh.bro.R;
import com.oh.bro.sitenotifications.SiteNotificationDismissReceiver;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SiteNotificationCoroutine extends SuspendLambda implements Function2 {
  public final IndexedHolder notifier;

  public final JsCallback reporter;

  public final String siteUrl;

  public final TabWebView tab;

  public final String tag;

  public final boolean sticky;

  public final boolean isUpdate;

  public final boolean silent;

  public final long timestamp;

  public final Bitmap icon;

  public final String body;

  public final String title;

  public final String notificationKey;

  public final Context context;

  public final int sourceId;

  public SiteNotificationCoroutine(
      IndexedHolder notifier,
      TabWebView tab,
      String siteUrl,
      JsCallback reporter,
      int sourceId,
      Context context,
      String notificationKey,
      String title,
      String body,
      Bitmap icon,
      long timestamp,
      boolean silent,
      boolean isUpdate,
      boolean sticky,
      String tag,
      kotlin.coroutines.Continuation completion) {
    super(2, completion);
    this.notifier = notifier;
    this.tab = tab;
    this.siteUrl = siteUrl;
    this.reporter = reporter;
    this.sourceId = sourceId;
    this.context = context;
    this.notificationKey = notificationKey;
    this.title = title;
    this.body = body;
    this.icon = icon;
    this.timestamp = timestamp;
    this.silent = silent;
    this.isUpdate = isUpdate;
    this.sticky = sticky;
    this.tag = tag;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    // The result of invokeSuspend is dropped and Unit is returned, since the page learns the
    // outcome through sendReply.
    CoroutineScope coroutineScope = (CoroutineScope) p1;
    SiteNotificationCoroutine coroutine =
        (SiteNotificationCoroutine) create((kotlin.coroutines.Continuation) p2, coroutineScope);
    Unit unit = Unit.INSTANCE;
    coroutine.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final kotlin.coroutines.Continuation create(kotlin.coroutines.Continuation continuation, Object p2) {
    return new SiteNotificationCoroutine(
        notifier,
        tab,
        siteUrl,
        reporter,
        sourceId,
        context,
        notificationKey,
        title,
        body,
        icon,
        timestamp,
        silent,
        isUpdate,
        sticky,
        tag,
        continuation);
  }

  @Override
  public final Object invokeSuspend(Object coroutineSuspended) {
    String body = this.body;
    String tag = this.tag;
    Context context = this.context;
    BrowserUtils2.throwOnFailure(coroutineSuspended);
    // Removal happens before the pending check, so a pending notifier is still dropped from the
    // waiting set even though nothing is shown.
    SiteNotifications.pendingNotifications.remove(notifier);
    Unit unit = Unit.INSTANCE;
    // This is the one path that returns without any reply to the page.
    if (notifier.pending) return unit;
    SiteNotificationsBridge bridge = SiteNotificationsBridge.INSTANCE;
    // All four checks must hold; a navigation to another origin, a hidden or untracked tab, or any
    // decision other than ALLOWED sends "error" instead of showing.
    boolean stale = SiteNotificationsBridge.tabs.contains(tab)
        && Intrinsics.areEqual(SitePermissionManager.getOrigin(tab.getUrl()), siteUrl)
        && SiteNotificationsBridge.isTabVisible(tab)
        && SiteNotificationsBridge.decisionFor(tab, siteUrl) == FilterDecision.ALLOWED;

    if (stale) {
      try {
        SiteNotifications.createSiteChannel(context, siteUrl);
        // At most 24 site notifications stay active; the oldest are dismissed first.
        while (SiteNotifications.activeNotifications.size() >= 24
            && !SiteNotifications.activeNotifications.containsKey(notificationKey)) {
          Object oldest = CollectionUtils.first(SiteNotifications.activeNotifications.values());
          SiteNotifications.cancelNotification(context, (SiteNotificationEntry) oldest);
        }
        // The channel id is built from the same siteUrl passed to createSiteChannel above.
        NotificationBuilder builder = new NotificationBuilder(context, "site:" + siteUrl);
        Notification notification = builder.notification;
        notification.icon = R.drawable.ic_oh_notification;
        String title = this.title;
        if (title.length() == 0) {
          String host = Uri.parse(siteUrl).getHost();
          if (host == null) host = siteUrl;
          title = host;
        }
        builder.contentTitle = NotificationBuilder.limitLength(title);
        builder.contentText = NotificationBuilder.limitLength(body);
        // The expanded style is set only for a non-empty body; an empty body shows just the title.
        if (body.length() > 0) {
          BigTextStyle style = new BigTextStyle((byte) 22);
          style.bigText = NotificationBuilder.limitLength(body);
          builder.setStyle(style);
        }
        String host = Uri.parse(siteUrl).getHost();
        builder.subText = NotificationBuilder.limitLength(host != null ? host : siteUrl);
        Bitmap icon = this.icon;
        IconCompat largeIcon;
        // Without a page icon the notification has no large icon.
        if (icon == null) {
          largeIcon = null;
        } else {
          largeIcon = new IconCompat(1);
          largeIcon.b = icon;
        }
        builder.largeIcon = largeIcon;
        notification.when = timestamp;
        builder.showWhen = true;
        builder.setFlag(16, true);
        // Flag 8 is set only for silent notifications that are not updates; an update always
        // clears it.
        builder.setFlag(8, silent && !isUpdate);
        builder.sticky = sticky;
        builder.contentIntent =
            SiteNotifications.createClickIntent(context, notificationKey, tag, siteUrl);
        // Swiping the notification away broadcasts to the dismiss receiver.
        notification.deleteIntent =
            PendingIntent.getBroadcast(
                context,
                0,
                new Intent(context, SiteNotificationDismissReceiver.class)
                    .setAction("com.oh.bro.action.SITE_NOTIFICATION_DISMISS")
                    .setIdentifier(notificationKey)
                    .putExtra(
                        "com.oh.bro.extra.SITE_NOTIFICATION_KEY",
                        notificationKey),
                201326592);
        Notification n = builder.build();
        // Same tag and id replace an earlier notification for this key.
        new NotificationManagerWrapper(context).manager
            .notify(notificationKey, 1310, n);
        // The entry is recorded only after notify has returned; an exception earlier leaves the
        // map unchanged and the page gets "error".
        SiteNotifications.activeNotifications.remove(notificationKey);
        SiteNotifications.activeNotifications.put(notificationKey,
            new SiteNotificationEntry(
                    notificationKey, tag, siteUrl, sourceId, reporter));
        SiteNotificationsBridge.sendReply(sourceId, reporter, "shown");
      } catch (Exception err) {
        Log.w("SiteNotifications", "couldn't show", err);
        SiteNotificationsBridge.sendReply(sourceId, reporter, "error");
      }
    } else {
      // A tab or origin that fails the checks gets the same "error" reply as a failed post.
      SiteNotificationsBridge.sendReply(sourceId, reporter, "error");
    }
    return unit;
  }
}

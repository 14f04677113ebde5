package com.oh.bro.sitenotifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jp.adblock.obfuscated.SiteNotificationEntry;
import com.jp.adblock.obfuscated.ObjectUtils;
import com.jp.adblock.obfuscated.SiteNotifications;
import com.jp.adblock.obfuscated.SiteNotificationsBridge;

/**
 * Broadcast receiver for site-notification dismissal. It removes the
 * active-notification record for the key supplied in the intent extras
 * from the tracking map and sends a `"closed"` reply to its callback.
 */
public final class SiteNotificationDismissReceiver
      extends BroadcastReceiver {

   @Override
   public void onReceive(Context context,
                         Intent intent) {
      // Intents with any other action are ignored.
      if (!ObjectUtils.areEqual(intent.getAction(),
            "com.oh.bro.action.SITE_NOTIFICATION_DISMISS")) return;
      String key = intent.getStringExtra(
            "com.oh.bro.extra.SITE_NOTIFICATION_KEY");
      if (key != null) {
         // The record is removed before replying. A repeated dismissal for the same key finds no
         // record and sends no second "closed" reply.
         var record = (SiteNotificationEntry) SiteNotifications.activeNotifications.remove(key);
         if (record != null) {
            SiteNotificationsBridge.sendReply(record.id, record.callback, "closed");
         }
      }
   }
}

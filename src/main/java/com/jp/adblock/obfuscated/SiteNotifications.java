/*
 * Shows and manages notifications raised by web sites. Each site gets its own channel, whose id is
 * "site:" plus the site's origin and whose visible name is the host; all these channels sit in a
 * shared "sites" group. Active entries live in a map keyed by tag. Cancelling an entry removes it
 * from the map, dismisses it and reports "closed" through the bridge. Methods that take no Context
 * read appContext and return early, or return false, while it is null.
 */
package com.jp.adblock.obfuscated;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Base64;

import com.oh.bro.activity.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import np.NPFog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;

public abstract class SiteNotifications {
    /**
     * Volatile so that a Context stored by one thread is seen by others. Each reader copies it
     * into a local before the null check, so the value it checked is the value it uses.
     */
    public static volatile Context appContext = null;
    public static final LinkedHashMap activeNotifications = new LinkedHashMap();
    public static final ArrayList pendingNotifications = new ArrayList();
    public static final HashMap channelCache = new HashMap();
    public static long nextId = 1;
    /**
     * The first eight characters of a random UUID, new each time the class loads; it is attached
     * to every click intent.
     */
    public static final String sessionToken = UUID.randomUUID().toString().substring(0, 8);

    public static final boolean isNotificationsEnabled() {
        Context context = appContext;
        return context != null && new NotificationManagerWrapper(context).manager.areNotificationsEnabled();
    }

    public static void cancelNotification(Context context, SiteNotificationEntry siteNotificationEntry) {
        String str = siteNotificationEntry.tag;
        activeNotifications.remove(str);
        // Every site notification uses the fixed id 1310, so only the tag tells them apart.
        new NotificationManagerWrapper(context).manager.cancel(str, 1310);
        SiteNotificationsBridge.INSTANCE.sendReply(siteNotificationEntry.id, siteNotificationEntry.callback, "closed");
    }

    public static final void cancelSiteNotifications(String str) {
        Context context = appContext;
        if (context == null) {
            return;
        }
        // Matches are copied into a separate list first because cancelNotification removes entries
        // from activeNotifications, and removing while iterating its values view would throw
        // ConcurrentModificationException.
        Iterable iterable = activeNotifications.values();
        ArrayList arrayList = new ArrayList();
        for (Object obj : iterable) {
            if (((SiteNotificationEntry) obj).origin.equals(str)) {
                arrayList.add(obj);
            }
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            SiteNotificationEntry siteNotificationEntry = (SiteNotificationEntry) it.next();
            cancelNotification(context, siteNotificationEntry);
        }
    }

    public static PendingIntent createClickIntent(Context context, String key, String str, String str2) {
        // setIdentifier makes intents for different keys distinct to the system even though all
        // use request code 0, so one notification's extras do not overwrite another's.
        PendingIntent activity = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class).setAction("com.oh.bro.action.SITE_NOTIFICATION_CLICK").setIdentifier(key).putExtra("com.oh.bro.extra.SITE_NOTIFICATION_KEY", key).putExtra("com.oh.bro.extra.SITE_NOTIFICATION_TAB", str).putExtra("com.oh.bro.extra.SITE_NOTIFICATION_SITE", str2).putExtra("com.oh.bro.extra.SITE_NOTIFICATION_TOKEN", sessionToken), 201326592);
        return activity;
    }

    public static void createSiteChannel(Context context, String str) {
        NotificationManagerWrapper notificationManagerWrapper = new NotificationManagerWrapper(context);
        String str2 = "site:" + str;
        // An existing channel is left untouched, so any settings the user changed on it survive;
        // the group and the channel are created only when the channel is missing.
        NotificationChannel notificationChannel = notificationManagerWrapper.manager.getNotificationChannel(str2);
        if ((notificationChannel != null ? new GestureListener(notificationChannel) : null) != null) {
            return;
        }
        String string = context.getString(NPFog.d(2139270768));
        NotificationChannelGroup notificationChannelGroup = new NotificationChannelGroup("sites", string);
        notificationChannelGroup.setDescription(null);
        notificationManagerWrapper.manager.createNotificationChannelGroup(notificationChannelGroup);
        Uri uri = Settings.System.DEFAULT_NOTIFICATION_URI;
        AudioAttributes audioAttributes = Notification.AUDIO_ATTRIBUTES_DEFAULT;
        // An origin with a scheme is shown by its host alone, while a string without a scheme has
        // no host and is shown in full.
        String host = Uri.parse(str).getHost();
        if (host == null) {
            host = str;
        }
        NotificationChannel notificationChannel2 = new NotificationChannel(str2, host, 3);
        notificationChannel2.setDescription(null);
        notificationChannel2.setGroup("sites");
        notificationChannel2.setShowBadge(true);
        notificationChannel2.setSound(uri, audioAttributes);
        notificationChannel2.enableLights(false);
        notificationChannel2.setLightColor(0);
        notificationChannel2.setVibrationPattern(null);
        notificationChannel2.enableVibration(false);
        notificationManagerWrapper.manager.createNotificationChannel(notificationChannel2);
    }

    // True when the "sites" group is blocked or the site's channel exists with state 0.
    public static final boolean isSiteAllowed(String str) {
        Context context = appContext;
        if (context == null) {
            return false;
        }
        NotificationManagerWrapper notificationManagerWrapper = new NotificationManagerWrapper(context);
        NotificationManager manager = notificationManagerWrapper.manager;
        // A missing group counts as not blocked, so the answer then rests on the site's channel
        // alone, and a missing channel gives false.
        NotificationChannelGroup notificationChannelGroup = manager.getNotificationChannelGroup("sites");
        TypedString typedString;
        if (notificationChannelGroup != null) {
            List emptyList = Collections.emptyList();
            String id = notificationChannelGroup.getId();
            typedString = new TypedString(id, (byte) 2);
            notificationChannelGroup.getName();
            notificationChannelGroup.getDescription();
            typedString.isBinary = notificationChannelGroup.isBlocked();
            List<NotificationChannel> channels = notificationChannelGroup.getChannels();
            ArrayList groupChannels = new ArrayList();
            for (NotificationChannel channel : channels) {
                if (typedString.value.equals(channel.getGroup())) {
                    groupChannels.add(new GestureListener(channel));
                }
            }
        } else {
            typedString = null;
        }
        if (typedString == null || !typedString.isBinary) {
            NotificationChannel notificationChannel = manager.getNotificationChannel("site:" + str);
            GestureListener gestureListener = notificationChannel != null ? new GestureListener(notificationChannel) : null;
            if (gestureListener == null || gestureListener.state != 0) {
                return false;
            }
        }
        return true;
    }

    // Decodes a base64 image data URI (downsampled toward 256px); otherwise tries the candidates through Glide within 3 seconds.
    public static Bitmap loadNotificationIcon(Context context, String str, String str2, String str3) {
        if (str != null) {
            Bitmap bitmap = null;
            try {
                // Only a string that starts with "data:image/" and whose header before the first
                // comma ends in ";base64" is decoded. Any other string, or a failed decode, falls
                // through to the Glide candidates.
                int indexOf = StringSearch.indexOf(str, ',', 0, 6);
                if (StringSearch2.startsWith(str, "data:image/", false) && indexOf >= 0) {
                    String substring = str.substring(0, indexOf);
                    if (StringSearch2.endsWith(substring, ";base64", false)) {
                        byte[] decode = Base64.decode(str.substring(indexOf + 1), 0);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // This first pass reads only the dimensions, so an oversized image is
                        // rejected before any pixels are allocated.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeByteArray(decode, 0, decode.length, options);
                        int i = options.outWidth;
                        int i2 = options.outHeight;
                        // Images larger than 16,000,000 pixels, or of unknown size, are skipped;
                        // the product is computed as a long so large sides cannot overflow an int.
                        if (i > 0 && i2 > 0 && ((long) i) * i2 <= 16000000) {
                            int i3 = 1;
                            while (true) {
                                // Keeps doubling the sample size while the longer side would still
                                // be at least 256 after one more halving. For a 1000×600 image,
                                // 1000/2 = 500 keeps going but 1000/4 = 250 stops, so the size
                                // stays 2 and the bitmap is 500×300.
                                if (Math.max(i, i2) / (i3 << 1) < 256) {
                                    break;
                                }
                                i3 <<= 1;
                            }
                            BitmapFactory.Options options2 = new BitmapFactory.Options();
                            options2.inSampleSize = i3;
                            bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length, options2);
                        } else {
                            bitmap = null;
                        }
                    }
                }
            } catch (Exception unused) {
                bitmap = null;
            }
            if (bitmap != null) {
                return bitmap;
            }
        }
        // One 3-second deadline covers all candidates together: each attempt waits only for the
        // time left, and no attempt starts once that time has run out.
        long elapsedRealtime = SystemClock.elapsedRealtime() + 3000;
        // Candidates are tried in order: first the second argument, then the favicon info looked
        // up for the third. The first that loads as a 256×256 bitmap is returned.
        for (Object obj : ArrayUtils.asList(new Object[]{str2, FaviconCache.getFaviconInfo(str3)})) {
            long elapsedRealtime2 = elapsedRealtime - SystemClock.elapsedRealtime();
            if (elapsedRealtime2 <= 0) {
                break;
            }
            FutureTarget<Bitmap> future = Glide.with(context).asBitmap().load(obj).submit(256, 256);
            try {
                return (Bitmap) future.get(elapsedRealtime2, TimeUnit.MILLISECONDS);
            } catch (Exception unused2) {
                // A failed or timed-out request is cleared so Glide cancels and releases it before
                // the next candidate is tried.
                Glide.with(context).clear(future);
            }
        }
        return null;
    }
}
